/*
 * Calls HttpResultTransformer.check directly on replies built by reply, which sets the errcode, an
 * errmsg of "message " plus the code, and a token. refused expects check to throw a
 * RuntimeException and returns it for its type to be checked. Login state is read back from
 * LoginSp.
 */
package unnamed;

import android.os.Looper;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.exceptions.HttpCommonException;
import com.bramelix.yingsi.core.exceptions.HttpParamException;
import com.bramelix.yingsi.core.exceptions.HttpTokenException;
import com.bramelix.yingsi.core.sp.LoginSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The envelope of every reply: errcode 0 passes and its token is kept; other codes become errors. */
@RunWith(RobolectricTestRunner.class)
public class HttpResultTransformerTest {

    private static HttpResult<Object> reply(int errcode, String token) {
        HttpResult<Object> result = new HttpResult<>();
        result.setErrcode(errcode);
        result.setErrmsg("message " + errcode);
        result.setToken(token);
        return result;
    }

    private static Throwable refused(int errcode) {
        try {
            HttpResultTransformer.check(reply(errcode, null));
        } catch (RuntimeException e) {
            return e;
        }
        // fail throws AssertionError, so the return below is only there because the method must
        // return a value.
        fail("errcode " + errcode + " passed");
        return null;
    }

    @Test
    public void successKeepsTheTokenOfTheReply() {
        HttpResult<Object> ok = reply(HttpResult.CODE_SUCCESS, "t-1");
        assertSame(ok, HttpResultTransformer.check(ok));
        assertEquals("t-1", LoginSp.getInstance().getToken());
    }

    @Test
    public void errorCodesBecomeTheirExceptions() {
        assertTrue(refused(HttpResult.CODE_PARAM_ERROR) instanceof HttpParamException);
        Throwable other = refused(300403);
        assertTrue(other instanceof HttpCommonException);
        // The exception carries the reply's errmsg, here "message 300403".
        assertEquals("message 300403", other.getMessage());
    }

    @Test
    public void tokenErrorLogsOut() {
        // Token and login flag are set first, so the logout that follows can be seen.
        LoginSp.getInstance().setToken("old");
        LoginSp.getInstance().setLogin(true);
        assertTrue(refused(HttpResult.CODE_TOKEN_ERROR) instanceof HttpTokenException);
        // The logout is checked only after the main looper has been idled, so work it posts has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginSp.getInstance().isLogin());
    }
}
