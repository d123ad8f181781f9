/*
 * Guider-talking page contract: profile results arrive through the base methods, and dynamics and
 * album pages come separately.
 */
package app.valrelin.view.guiderTalking;

/**
 * 导购说页面：除导购资料（INFO）外，还接收动态（DYNAMIC）与相册（ALBUM）的分页结果。
 */
public interface IGuiderTalkingView<DYNAMIC, ALBUM, INFO> extends IBaseView<INFO> {

    void loadListDynamicData(DYNAMIC bean);

    void loadListPhotoData(ALBUM bean);
}
