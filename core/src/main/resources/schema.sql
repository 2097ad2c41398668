-- The local store. Times are epoch milliseconds; amounts and weights are decimal text.
-- Synced tables: rows come from the server, each with its updated_at.
CREATE TABLE IF NOT EXISTS accounts (id TEXT PRIMARY KEY, name TEXT NOT NULL, currency TEXT NOT NULL, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS locations (id TEXT PRIMARY KEY, account_id TEXT NOT NULL, name TEXT NOT NULL, updated_at INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS categories (id TEXT PRIMARY KEY, account_id TEXT NOT NULL, name TEXT NOT NULL, updated_at INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS commodities (id TEXT PRIMARY KEY, account_id TEXT NOT NULL, category_id TEXT, name TEXT NOT NULL, updated_at INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS purchases (id TEXT PRIMARY KEY, account_id TEXT NOT NULL, ticket_id TEXT NOT NULL, location_id TEXT NOT NULL, commodity_id TEXT NOT NULL, item_code TEXT NOT NULL, weight TEXT NOT NULL, amount TEXT NOT NULL, payment_method TEXT NOT NULL, purchased_at INTEGER NOT NULL, updated_at INTEGER NOT NULL);
CREATE INDEX IF NOT EXISTS purchases_by_time ON purchases (account_id, purchased_at);
CREATE TABLE IF NOT EXISTS audit_entries (id TEXT PRIMARY KEY, account_id TEXT NOT NULL, ticket_id TEXT NOT NULL, ticket_number INTEGER, ticket_status TEXT, reason TEXT NOT NULL, created_by TEXT, created_at INTEGER NOT NULL, updated_at INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS till_sessions (id TEXT PRIMARY KEY, account_id TEXT NOT NULL, opened_at INTEGER NOT NULL, opening_float TEXT NOT NULL, closing_actual TEXT, expected_closing TEXT, variance TEXT, discarded INTEGER NOT NULL DEFAULT 0, updated_at INTEGER NOT NULL);
-- Local only: the queue of changes to upload, the state of each synced table, the preferences.
CREATE TABLE IF NOT EXISTS change_queue (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT NOT NULL, table_name TEXT NOT NULL, row_id TEXT NOT NULL, action TEXT NOT NULL, error TEXT, attempts INTEGER NOT NULL DEFAULT 0, created_at INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS sync_state (table_name TEXT PRIMARY KEY, last_synced_at INTEGER, data_through_at INTEGER);
CREATE TABLE IF NOT EXISTS preferences (key TEXT PRIMARY KEY, value TEXT NOT NULL);
