package unnamed;

import android.os.Bundle;

/**
 * Reads an error code, error message and transaction id from a Bundle by fixed keys; Bundle.getInt
 * gives 0 when the key is absent.
 */
public abstract class WeiboBaseResponse extends BaseResponse {

  public void readFromBundle(Bundle bundle){
    errorCode = bundle.getInt("_weibo_resp_errcode");
    errorMessage = bundle.getString("_weibo_resp_errstr");
    transaction = bundle.getString("_weibo_transaction");
    bundle.getString("_weibo_appPackage");
  }

  public int errorCode;
  public String errorMessage;
}
