/*
 * Builds dialog fragments and shows them over a BaseActivity, passing each caller's
 * OnDialogResultListener through to the dialog it creates. Most show methods get the dialog from
 * that dialog class's newInstance factory, sometimes mark it non-cancelable, and pass it to
 * addDialogFragment. That helper adds it in a fragment transaction tagged with the dialog's class
 * name. The main-notice method repeats the same guard and transaction inline. The class keeps no
 * state, so its methods can be called in any order.
 */
package hea.iot.smarthome.app.hillstate.common;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.AppUpdateDialog;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.NormalOneButtonDialog;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.OptionalTermsDialog;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.PwChangeDialog;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.SelectAdapter;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.SelectDialog;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.VerifyIdentityDialog;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.bean.LegalRepresentativeDialog;
import hea.iot.smarthome.app.hillstate.main.MainNoticeDialogFragment;
import hea.iot.smarthome.app.hillstate.main.bean.AppNoticeListItemDTO;
import hea.iot.smarthome.app.hillstate.main.bean.VerifyIdentityDTO;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {

    /**
     * The select dialog keeps the DialogFragment default, so it stays cancelable by back press or
     * an outside touch.
     */
    public static void showSelectDialog(BaseActivity baseActivity, String alertType, SelectAdapter selectAdapter, OnDialogResultListener onDialogResultListener) {
        SelectDialog newFragment = SelectDialog.newInstance(alertType, selectAdapter, onDialogResultListener);
        addDialogFragment(baseActivity, newFragment, newFragment.getClass().getName());
    }

    public static void showPwChangeDialog(BaseActivity baseActivity, String alertType, OnDialogResultListener onDialogResultListener){
        DialogFragment newFragment = PwChangeDialog.newInstance(alertType, onDialogResultListener);

        // Cancelable is set before the fragment is added, so the dialog can only be closed through
        // its own buttons.
        newFragment.setCancelable(false);
        addDialogFragment(baseActivity, newFragment, newFragment.getClass().getName());
    }

    public static void showMainNoticeDialog(BaseActivity baseActivity, List<AppNoticeListItemDTO> vos) {
        // A null or finishing activity means nothing is shown and the created fragment is dropped
        // without error.
        if (baseActivity != null && false == baseActivity.isFinishing()) {
            MainNoticeDialogFragment df = MainNoticeDialogFragment.newInstance(vos);
            FragmentTransaction ft = baseActivity.getSupportFragmentManager().beginTransaction();
            ft.add(df, df.getClass().getName());
            // Allowing state loss avoids an IllegalStateException when this runs after the
            // activity saved its state, but the added dialog may then not be restored.
            ft.commitAllowingStateLoss();
        }
    }

    public static void showValidationDialog(BaseActivity baseActivity, int dialogType, String bodyStr, String positiveBtnStr, String fragmentTag, OnDialogResultListener resultListener){
        DialogFragment newFragment = NormalOneButtonDialog.newInstanceValidation(dialogType, bodyStr, positiveBtnStr, fragmentTag,resultListener);
        newFragment.setCancelable(false);
        addDialogFragment(baseActivity, newFragment, newFragment.getClass().getName());
    }

    public static void showLegalRepresentativeDialog(BaseActivity activity, VerifyIdentityDTO verifyIdentityDTO, OnDialogResultListener onDialogResultListener) {
        DialogFragment newFragment = LegalRepresentativeDialog.newInstance(verifyIdentityDTO, onDialogResultListener);
        newFragment.setCancelable(false);
        addDialogFragment(activity, newFragment, newFragment.getClass().getName());
    }

    public static void showAppUpdateDialog(BaseActivity baseActivity, OnDialogResultListener onDialogResultListener) {
        DialogFragment newFragment = AppUpdateDialog.newInstance(onDialogResultListener);
        newFragment.setCancelable(false);
        addDialogFragment(baseActivity, newFragment, newFragment.getClass().getName());
    }

    /**
     * This overload leaves the dialog cancelable, unlike the other showNormalOneButtonDialog
     * overloads, which all set it non-cancelable.
     */
    public static void showNormalOneButtonDialog(BaseActivity baseActivity, int dialogType, String titleStr, String bodyStr, OnDialogResultListener resultListener) {
        NormalOneButtonDialog newFragment = NormalOneButtonDialog.newInstance(dialogType, titleStr, bodyStr, resultListener);
        addDialogFragment(baseActivity, newFragment, newFragment.getClass().getName());
    }

    public static void showNormalOneButtonDialog(BaseActivity baseActivity, int dialogType, String titleStr, String bodyStr, String positiveBtnStr, OnDialogResultListener resultListener) {
        DialogFragment newFragment;

        // A custom positive label is used only when it is non-null and non-empty. For example,
        // "OK" goes to the five-argument factory, while null or "" falls back to the four-argument
        // factory, the same one the cancelable overload uses.
        if (positiveBtnStr != null && positiveBtnStr.equals("") == false) {
            newFragment = NormalOneButtonDialog.newInstance(dialogType, titleStr, bodyStr, positiveBtnStr, resultListener);
        } else {
            newFragment = NormalOneButtonDialog.newInstance(dialogType, titleStr, bodyStr, resultListener);
        }

        // Both branches end up non-cancelable, whichever factory built the dialog.
        newFragment.setCancelable(false);
        addDialogFragment(baseActivity, newFragment, newFragment.getClass().getName());
    }

    /**
     * The created dialog is returned so the caller can keep a reference to it. It is returned even
     * when the activity was finishing and the dialog was never added.
     */
    public static VerifyIdentityDialog showVerifyIdentityDialog(BaseActivity baseActivity, String text, int dialogType, OnDialogResultListener onDialogResultListener) {
        VerifyIdentityDialog newFragment = VerifyIdentityDialog.newInstance(text, dialogType, onDialogResultListener);
        // This is the only helper here that explicitly makes its dialog cancelable.
        newFragment.setCancelable(true);
        addDialogFragment(baseActivity, newFragment, newFragment.getClass().getName());

        return newFragment;
    }

    /**
     * Despite the method name, this overload also passes a negative button label to the factory.
     */
    public static void showNormalOneButtonDialog(BaseActivity baseActivity, int dialogType, String titleStr, String bodyStr, String positiveBtnStr, String negativeBtnStr, OnDialogResultListener resultListener) {
        DialogFragment fragment = NormalOneButtonDialog.newInstance(dialogType, titleStr, bodyStr, positiveBtnStr, negativeBtnStr, resultListener);
        fragment.setCancelable(false);
        addDialogFragment(baseActivity, fragment, fragment.getClass().getName());
    }

    /**
     * This overload passes a third, natural button label as well as the positive and negative
     * ones.
     */
    public static void showNormalOneButtonDialog(BaseActivity baseActivity, int dialogType, String titleStr, String bodyStr, String positiveBtnStr, String negativeBtnStr, String naturalBtnStr, OnDialogResultListener resultListener) {
        DialogFragment fragment = NormalOneButtonDialog.newInstance(dialogType, titleStr, bodyStr, positiveBtnStr, negativeBtnStr, naturalBtnStr, resultListener);
        fragment.setCancelable(false);
        addDialogFragment(baseActivity, fragment, fragment.getClass().getName());
    }

    public static void showOptionalTermsDialog(BaseActivity baseActivity, int dialogType, OnDialogResultListener resultListener) {
        OptionalTermsDialog newFragment = OptionalTermsDialog.newInstance(dialogType, resultListener);
        addDialogFragment(baseActivity, newFragment, newFragment.getClass().getName());
    }

    public static void showOptionalTermsDialog(BaseActivity baseActivity, String titleStr, OnDialogResultListener resultListener) {
        // A dialog type of 0 is passed when the caller gives a title instead of a type.
        OptionalTermsDialog newFragment = OptionalTermsDialog.newInstance(0, titleStr, resultListener);
        addDialogFragment(baseActivity, newFragment, newFragment.getClass().getName());
    }

    public static void showOptionalTermsDialog(BaseActivity baseActivity, String titleStr, ArrayList<String> mktTypeList, OnDialogResultListener resultListener) {
        // The marketing type list is passed unchanged to the factory together with the same 0
        // type.
        OptionalTermsDialog newFragment = OptionalTermsDialog.newInstance(0, titleStr, mktTypeList, resultListener);
        addDialogFragment(baseActivity, newFragment, newFragment.getClass().getName());
    }

    /**
     * Every caller passes the dialog's class name as the tag, so two dialogs of the same class
     * that are open together share one tag.
     */
    private static void addDialogFragment(BaseActivity baseActivity, DialogFragment newFragment, String suffix) {
        if (baseActivity != null && false == baseActivity.isFinishing()) {
            FragmentTransaction ft = baseActivity.getSupportFragmentManager().beginTransaction();
            // The add uses no container view; a DialogFragment added this way shows itself as a
            // window instead of inflating into the layout.
            ft.add(newFragment, suffix);
            ft.commitAllowingStateLoss();
        }
    }
}
