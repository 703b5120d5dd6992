/*
 * Answers a dialog on behalf of CommonWebViewFragment: success and failure both trigger the host
 * activity's back handling, while cancel does nothing.
 */
package hea.iot.smarthome.app.hillstate.main;

import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;

class CommonWebViewFragment$19 implements OnDialogResultListener
{
    final CommonWebViewFragment fragment;

    @Override
    public void resultCancel()
    {
    }

    @Override
    public void resultFailure(String s)
    {
        // getActivity() returns null once the fragment is detached, so in that case the back call
        // is skipped.
        if (fragment.getActivity() != null)
            fragment.getActivity().onBackPressed();
    }

    @Override
    public void resultSuccess(String s)
    {
        if (fragment.getActivity() != null)
            fragment.getActivity().onBackPressed();
    }

    CommonWebViewFragment$19(CommonWebViewFragment fragment)
    {
        this.fragment = fragment;
    }
}
