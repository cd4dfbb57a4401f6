package unnamed;

/**
 * The first row of the wallet record list (WalletRecordAdapter): the account's gem and gold
 * balances above the records.
 */
public class RecordHeaderItem {
}
