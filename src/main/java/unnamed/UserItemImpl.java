/*
 * Adds a selection flag; setNickName stores the nickname as the inherited name through setName.
 */
package unnamed;

/**
 * The UserItem NoticePresenter builds from a user's nickname.
 */
public class UserItemImpl extends UserItem {

    public boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setNickName(String nickName) {
        setName(nickName);
    }
}
