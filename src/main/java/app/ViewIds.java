/*
 * Gathers view ids from R.id into int constants of the same names, so code can refer to them
 * through this one class. Each constant takes its value from the matching R.id entry, so the two
 * always agree and a lookup by either finds the same view. The class only holds constants and
 * cannot be instantiated.
 */
package app;

import com.huhaicf.yjw.plat.R;

/**
 * View ids under the names the code reads them by.
 */
public final class ViewIds {
    /**
     * A layout id that is renamed or removed breaks the build at its line here, not at a later
     * findViewById.
     */
    public static final int ban_bannerImage = R.id.ban_bannerImage;
    public static final int btn_userRegisteredSendVerification = R.id.btn_userRegisteredSendVerification;
    public static final int btn_userRegisteredStart = R.id.btn_userRegisteredStart;
    public static final int et_searchContent = R.id.et_searchContent;
    public static final int et_userLoginPassword = R.id.et_userLoginPassword;
    public static final int et_userLoginPhone = R.id.et_userLoginPhone;
    public static final int et_userRegisteredPassword = R.id.et_userRegisteredPassword;
    public static final int et_userRegisteredPhone = R.id.et_userRegisteredPhone;
    public static final int et_userRegisteredVerification = R.id.et_userRegisteredVerification;
    public static final int ibtn_userLoginOut = R.id.ibtn_userLoginOut;
    public static final int qtbl_checkInTopBar = R.id.qtbl_checkInTopBar;
    public static final int qtbl_listTop = R.id.qtbl_listTop;
    public static final int qtbl_searchTopBar = R.id.qtbl_searchTopBar;
    public static final int qtbl_topBar = R.id.qtbl_topBar;
    public static final int qtbl_webTop = R.id.qtbl_webTop;
    public static final int qts_homeTab = R.id.qts_homeTab;
    public static final int qts_mainTab = R.id.qts_mainTab;
    public static final int qvp_homeTabContent = R.id.qvp_homeTabContent;
    public static final int qvp_mainTabContent = R.id.qvp_mainTabContent;
    public static final int rv_checkInDayList = R.id.rv_checkInDayList;
    public static final int rv_checkInPointTaskList = R.id.rv_checkInPointTaskList;
    public static final int rv_list = R.id.rv_list;
    public static final int rv_taskPointTaskList = R.id.rv_taskPointTaskList;
    public static final int srl_listLoad = R.id.srl_listLoad;
    public static final int srl_webLoad = R.id.srl_webLoad;
    public static final int tv_chickInDays = R.id.tv_chickInDays;
    public static final int tv_minaJumpUserCollection = R.id.tv_minaJumpUserCollection;
    public static final int tv_minaUserBalance = R.id.tv_minaUserBalance;
    public static final int tv_minaUserName = R.id.tv_minaUserName;
    public static final int tv_minaUserNameHint = R.id.tv_minaUserNameHint;
    public static final int tv_minaUserPoint = R.id.tv_minaUserPoint;
    public static final int tv_pointsNum = R.id.tv_pointsNum;
    public static final int tv_taskUserName = R.id.tv_taskUserName;
    public static final int tv_taskUserPoint = R.id.tv_taskUserPoint;
    public static final int tv_userRegisteredJumpLogin = R.id.tv_userRegisteredJumpLogin;
    public static final int tv_userRegisteredJumpLoginHint = R.id.tv_userRegisteredJumpLoginHint;
    public static final int tv_userRegisteredTitle = R.id.tv_userRegisteredTitle;
    public static final int wv_webContent = R.id.wv_webContent;

    /**
     * Private, so no instance ever exists; every member is static.
     */
    private ViewIds() {
    }
}
