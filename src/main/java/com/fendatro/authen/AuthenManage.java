/*
 * Turns either a login result or a heartbeat JSON string into a HeartBeat and passes it to show,
 * which decides whether to add, refresh or skip a notice dialog fragment. Both openFCM overloads
 * end in the same show call. The two static flags are shared by every instance and decide whether
 * a new dialog is added, a visible one is refreshed, or nothing happens.
 */
package com.fendatro.authen;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatro.json.JsonUtils;
import com.fendatro.sdk.dialog.AuthenticationNoticeDialogn;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.AuthenMsg;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.HeartBeat;

public class AuthenManage{

    /**
     * While true, show never adds a second dialog: it refreshes the visible fragment with the same
     * tag, or does nothing. show sets it to true just before adding the fragment.
     */
    public static boolean isNoticeDialogShowing = false;
    /**
     * When true and no notice dialog is flagged, show returns without a dialog; this class only
     * reads it.
     */
    public static boolean isAuthenDialogShowing = false;

    /**
     * 登录时触发FCM 心跳包
     */
    public<B extends BaseData, T extends AuthenMsg> void openFCM(Activity activity, B loginReturn, T authenMsg){
        Log.i("openFCM by login");
        if(loginReturn == null || authenMsg == null){
            return;
        }
        // Only ret, msg and the three popup fields are copied, so use_heart stays unset on this
        // path.
        final HeartBeat heartBeat = new HeartBeat();
        heartBeat.setRet(loginReturn.getRet());
        heartBeat.setMsg(loginReturn.getMsg());
        HeartBeat.InfoBean info = new HeartBeat.InfoBean();
        info.setIs_sm_pop(authenMsg.getIs_sm_pop());
        info.setSm_message(authenMsg.getSm_message());
        info.setSm_buttons(authenMsg.getSm_buttons());

        heartBeat.setInfo(info);
        show(activity, heartBeat);
    }

    /**
     * 解析心跳结果并按需弹窗
     * 返回false：use_heart不为1，否则返回true
     */
    public boolean openFCM(Activity activity, String result){
        Log.i("openFCM by heartbit");
        // An empty result, a missing info and a parse failure all return true, so false comes only
        // from a parsed info whose use_heart is not 1; for example {"info":{"use_heart":0}} gives
        // false.
        if(TextUtils.isEmpty(result)){
            return true;
        }
        try {
            HeartBeat heartBeat = JsonUtils.fromJson(result, HeartBeat.class);
            // show runs before use_heart is checked, so a popup can appear even when false is
            // returned.
            show(activity, heartBeat);
            if(heartBeat.getInfo() != null){
                return heartBeat.getInfo().getUse_heart() == 1 ? true : false;
            }else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void show(Activity activity, HeartBeat heartBeat){
        Log.i("openFCM then show");
        if (activity == null || heartBeat == null || heartBeat.getInfo() == null || activity.isFinishing()) {
            return;
        }
        Log.i("openFCM then show1");

        // Only return codes 100002 and 1 go on; any other ret shows nothing.
        if (heartBeat.getRet() != 100002 && heartBeat.getRet() != 1) {//状态码
            return;
        }
        if (heartBeat.getInfo().getIs_sm_pop() != 1) {//是否弹窗
            return;
        }
        // At least one button is needed, and the message must be non-empty below.
        if (heartBeat.getInfo().getSm_buttons().size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(heartBeat.getInfo().getSm_message())) {
            return;
        }
        Log.i("openFCM then show2");

        if (isNoticeDialogShowing) {
            Log.i("openFCM then show3");

            // Found by the same tag that the add below uses; if it is not visible, nothing is
            // refreshed but the method still returns.
            Fragment authenticationNoticeDialognFragment = activity.getFragmentManager().findFragmentByTag("authenticationNoticeDialogn");
            if(authenticationNoticeDialognFragment != null && authenticationNoticeDialognFragment.isVisible()){
                Log.i("AuthenticationNoticeDialogn is isVisible , then reflesh");
                ((AuthenticationNoticeDialogn)authenticationNoticeDialognFragment).reFleshData(heartBeat.getInfo().getSm_buttons(), heartBeat.getInfo().getSm_message());
            }
            return;
        }

        if (isAuthenDialogShowing) {
            Log.i("openFCM then show4");
            return;
        }
        Log.i("openFCM then show5");

        AuthenticationNoticeDialogn noticeDialogn = new AuthenticationNoticeDialogn();
        // Set before the commit, so a call that comes before the fragment is visible takes the
        // refresh branch, finds nothing visible and shows nothing.
        isNoticeDialogShowing = true;
        Log.i("create authenticationNoticeDialogn");

        Bundle bundle = new Bundle();
        bundle.putSerializable("heartBeat", heartBeat);
        noticeDialogn.setArguments(bundle);

        // commitAllowingStateLoss lets the add go through after the activity has saved its state,
        // where commit would throw.
        activity.getFragmentManager().beginTransaction()
                .add(noticeDialogn, "authenticationNoticeDialogn")
                .commitAllowingStateLoss();
    }


}
