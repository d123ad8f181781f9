/*
 * Action menu for a dynamic item; callers implement MenuClickCallback to receive the clicked
 * item's view id.
 */
package app.valrelin.view.guiderTalking;

/**
 * 动态条目的操作菜单；页面通过 MenuClickCallback 收到所点菜单项的 id。
 */
public class DynamicItemActionDialog {

    public interface MenuClickCallback {
        void onMClick(int viewId);
    }
}
