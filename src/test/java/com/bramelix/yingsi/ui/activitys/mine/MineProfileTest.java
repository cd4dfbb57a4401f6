/*
 * Drives the profile editors, the card screen and the invite-code screen under Robolectric, each
 * test with a fresh logged-in account. Edits are made on screen and confirmed with the toolbar's
 * first right-menu child, the done action. They are then checked in the local UserInfoSp store and
 * on the server through serverSelf. Native graphics mode is on so the card's QR bitmap is drawn
 * with real pixels, which are read and decoded with ZXing.
 */
package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bramelix.yingsi.core.bo.UserInfoEntity;
import com.bramelix.yingsi.core.sp.UserInfoSp;
import com.bramelix.yingsi.ui.activitys.home.EditUserNameActivity;
import com.bramelix.yingsi.ui.activitys.home.EditUserSynopsisActivity;
import com.bramelix.yingsi.ui.activitys.home.UserCardActivity;
import com.bramelix.yingsi.ui.activitys.home.UserInviteCodeActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.UserInviteCodeShareFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nex3z.flowlayout.FlowLayout;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.QrCodeParser;
import unnamed.UserApi;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.awaitToast;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.testing.TestBackend.type;
import static com.bramelix.yingsi.ui.activitys.mine.MineSupport.call;
import static com.bramelix.yingsi.ui.activitys.mine.MineSupport.newAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Editing my profile, my card and my invite code, and the rules they rest on:
 * an edited nickname and signature are saved on the server, a nickname someone else has is
 * refused, and a card's QR code decodes to the card owner's id number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineProfileTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    /**
     * Fetches the logged-in user's info from the server, so checks do not rest on what is stored
     * locally.
     */
    private static UserInfoEntity serverSelf() throws InterruptedException {
        return call("self info", (unnamed.ResultCallback2<UserInfoEntity> cb) -> UserApi.fetchCurrentUserInfo(cb));
    }

    /** The profile editor opens the nickname editor, whose new nickname is saved. */
    @Test
    public void editedNicknameIsSaved() throws Exception {
        MineSupport.Account me = newAccount().login();
        EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // Tapping the nickname row starts the nickname editor.
        click(editor.getWindow().getDecorView(), R.id.user_nickname_layout);
        Intent next = awaitStarted(editor);
        assertEquals(EditUserNameActivity.class.getName(), next.getComponent().getClassName());

        EditUserNameActivity names = Robolectric.buildActivity(EditUserNameActivity.class, next).setup().get();
        // The part of the mobile from index 7 on makes the nickname differ per account, since each
        // account has its own mobile; for an 11-digit mobile that is its last four digits.
        String nickName = "新名" + me.mobile.substring(7);
        type(names.getWindow().getDecorView(), R.id.username, nickName);
        assertTrue(names.getToolbar().getRightMenuContainer().getChildAt(0).performClick());
        // The success toast, the editor finishing, and the same nickname both locally and on the
        // server together show the save completed.
        awaitToast(names.getString(R.string.ys_change_nick_name_successed_toast_txt));
        assertTrue(names.isFinishing());
        assertEquals(nickName, UserInfoSp.getInstance().getNickname());
        assertEquals(nickName, serverSelf().getNickName());
    }

    /** Rule: a nickname another user already has is refused and nothing changes. */
    @Test
    public void takenNicknameIsRefused() throws Exception {
        MineSupport.Account other = newAccount().login();
        // The first account claims the nickname directly through the API, using the same
        // per-account suffix.
        String taken = "占用" + other.mobile.substring(7);
        call("name other", (unnamed.ResultCallback2<UserInfoEntity> cb) -> UserApi.updateNickName(taken, cb));

        MineSupport.Account me = newAccount().login();
        // The second account's nickname is read first, so the refusal can be shown to change
        // nothing.
        String before = serverSelf().getNickName();
        EditUserNameActivity names = Robolectric.buildActivity(EditUserNameActivity.class).setup().get();
        type(names.getWindow().getDecorView(), R.id.username, taken);
        assertTrue(names.getToolbar().getRightMenuContainer().getChildAt(0).performClick());
        // Done with the taken nickname ends in the refusal toast, and the server still holds the
        // earlier nickname.
        awaitToast("该昵称已被使用");
        assertEquals(before, serverSelf().getNickName());
    }

    /** Rule: an edited signature is saved on the server and kept locally. */
    @Test
    public void editedSignatureIsSaved() throws Exception {
        newAccount().login();
        EditUserSynopsisActivity synopsis = Robolectric.buildActivity(EditUserSynopsisActivity.class).setup().get();
        type(synopsis.getWindow().getDecorView(), R.id.synopsis_content_view, "我喜欢拍照");
        assertTrue(synopsis.getToolbar().getRightMenuContainer().getChildAt(0).performClick());
        // Saving runs asynchronously; the screen closing marks it done, after which both stores
        // hold the text.
        await("the screen to close", synopsis::isFinishing);
        assertEquals("我喜欢拍照", UserInfoSp.getInstance().getSignature());
        assertEquals("我喜欢拍照", serverSelf().getSignature());
    }

    /** The sex chosen in the editor is sent with "done". */
    @Test
    public void chosenSexIsSaved() throws Exception {
        newAccount().login();
        EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        // The sex dialog is opened directly; choosing the women button and then done sends gender
        // 2.
        editor.showSexDialog();
        View dialogButton = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.sex_choice_women_btn);
        assertTrue(dialogButton.performClick());
        assertTrue(editor.getToolbar().getRightMenuContainer().getChildAt(0).performClick());
        await("the editor to close", editor::isFinishing);
        assertEquals(2, serverSelf().getGender());
    }

    /** A custom good-at field typed on its screen joins the choice of fields as my own. */
    @Test
    public void customFieldIsAdded() throws Exception {
        newAccount().login();
        ChoiceGoodFieldActivity choice = Robolectric.buildActivity(ChoiceGoodFieldActivity.class).setup().get();
        FlowLayout fields = choice.flowLayout;
        await("the fields", () -> fields.getChildCount() > 1);
        // The last child of the field list is the add-custom entry, which starts the custom field
        // editor.
        assertTrue(fields.getChildAt(fields.getChildCount() - 1).findViewById(R.id.label_text_view).performClick());
        EditCustomGoodFieldActivity edit = Robolectric.buildActivity(EditCustomGoodFieldActivity.class,
                awaitStarted(choice)).setup().get();
        type(edit.getWindow().getDecorView(), R.id.textEditTv, "航拍");
        assertTrue(edit.getToolbar().getRightMenuContainer().getChildAt(0).performClick());
        await("the editor to close", edit::isFinishing);
        // Once the editor closes, the new field must appear in the choice screen's list.
        await("the new field", () -> MineSupport.shows(fields, "航拍"));

        // In edit mode only my own fields can be deleted: the new one is the only one.
        assertTrue(choice.getToolbar().getRightMenuContainer().getChildAt(0).performClick());
        // Counts the rows whose delete button is visible, and every such row must be the new
        // field.
        int deletable = 0;
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i).findViewById(R.id.delete_btn).getVisibility() == View.VISIBLE) {
                deletable++;
                assertEquals("航拍", ((TextView) fields.getChildAt(i).findViewById(R.id.label_text_view)).getText().toString());
            }
        }
        assertEquals(1, deletable);
    }

    /** My card shows a QR code that decodes to my id number. */
    @Test
    public void cardQrCodeDecodesToItsIdNumber() throws Exception {
        newAccount().login();
        String idNum = serverSelf().getIdNum();
        assertNotNull(idNum);
        UserCardActivity card = Robolectric.buildActivity(UserCardActivity.class).setup().visible().get();
        // qrcodeReady marks the code image as set before its drawable is read.
        await("the QR code", () -> card.qrcodeReady);
        ImageView qr = card.mQrcodeImage;
        // The drawable must be a BitmapDrawable; its ARGB pixels are copied row by row, with a
        // stride equal to the width, into one array for ZXing.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white, QRCodeReader decodes the text,
        // and QrCodeParser takes the id number out of it.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(idNum, QrCodeParser.parseIdNum(text));
        // The card must also show the nickname held locally.
        assertEquals(UserInfoSp.getInstance().getNickname(), card.mNicknameView.getText().toString());
    }

    /** The invite-code screen shows my invite code. */
    @Test
    public void inviteCodeScreenShowsMyCode() throws Exception {
        newAccount().login();
        // The expected code comes from the API, and the screen's first fragment must show the same
        // text once its view exists.
        String code = call("invite info", (unnamed.ResultCallback2<com.bramelix.yingsi.core.bo.invite.UserInviteInfoEntity> cb)
                -> UserApi.getInviteInfo(cb)).getInviteCode();
        UserInviteCodeActivity activity = Robolectric.buildActivity(UserInviteCodeActivity.class).setup().get();
        UserInviteCodeShareFragment page = (UserInviteCodeShareFragment) activity.fragments.get(0);
        await("the code", () -> page.inviteCodeView != null && code.equals(page.inviteCodeView.getText().toString()));
    }
}
