/*
 * Shows the household's family members fetched from the server and lets the user delete, approve
 * or reject them, with a summary line of the total and unapproved counts. loadMemberList fetches
 * the list when the activity is created, on a bus update event, and on resume after a push.
 * buildMemberList turns the reply into memberItems, sets pendingCount and installs a new adapter
 * with three row handlers. Each handler captures the member at click time and sends a request. On
 * success it finds the row again by id, edits memberItems, notifies only that row, then adjusts
 * pendingCount and redraws the summary. Replies that arrive after the fragment is detached are
 * dropped through isAdded.
 */
package hea.iot.smarthome.app.hillstate.setting;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.common.BusProvider;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.base.BaseFragment;
import hea.iot.smarthome.app.hillstate.common.base.bean.BaseResponseDTO;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnItemClickListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.CustomButton;
import hea.iot.smarthome.app.hillstate.common.ui.recyclerview_divider.SimpleDividerItemDecoration;
import hea.iot.smarthome.app.hillstate.setting.adapter.FamilyMemberManagerListAdapter;
import hea.iot.smarthome.app.hillstate.setting.bean.DeleteFamilyMemberRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.DeleteFamilyMemberResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.FamilyMemberListRequestDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.FamilyMemberListResponseDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.FamilyMemberManagerItemDTO;
import hea.iot.smarthome.app.hillstate.setting.bean.MemberAgreeRequestDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 패밀리 회원리스트 관리 화면
 *
 * 설정 > 가족 관리 목록 화면
 *
 */

public class FamilyMemberManagerFragment extends BaseFragment {

    // view
    private Toolbar toolbar;
    private CustomButton backButton;
    private RecyclerView listView;
    private TextView memberCountText;

    // 데이터
    private FamilyMemberManagerListAdapter adapter;
    /**
     * Rows shown by the adapter; each load replaces this list and the three reply handlers edit it
     * in place, so its order must always match the adapter's positions.
     */
    private List<FamilyMemberManagerItemDTO> memberItems;

    /**
     * Number of unapproved rows in memberItems; set from each load, then lowered by one on each
     * successful approve, reject, or deletion of an unapproved row.
     */
    private int pendingCount = 0;

    // 푸시 수신 여부
    private boolean receivedPush;

    public static FamilyMemberManagerFragment newInstance() {
        FamilyMemberManagerFragment fragment = new FamilyMemberManagerFragment();
        return fragment;
    }

    /**
     * Reads the adapter back from the RecyclerView, so notifications go to whichever adapter the
     * latest buildMemberList installed.
     */
    private FamilyMemberManagerListAdapter getListAdapter() {
        return (FamilyMemberManagerListAdapter) listView.getAdapter();
    }

    /**
     * The row of the member with this id in the current list, or -1 when a reload has dropped it.
     */
    private int indexOfMember(String familyMemberId) {
        // Linear scan by id; with duplicate ids the first match wins.
        for (int i = 0; i < memberItems.size(); i++) {
            if (memberItems.get(i).getFamilyMemberId().equals(familyMemberId)) return i;
        }
        return -1;
    }

    /**
     * 멤버 리스트 처리
     * @param familyMemberListResponseDTO : 서버에서 응답 받은 멤버 리스트 데이터
     * @param user : 로그인 사용자 정보
     */
    private void buildMemberList(FamilyMemberListResponseDTO familyMemberListResponseDTO, SignInResponseDTO.Login user) {
        // A fresh list replaces the old one, so handlers created by an earlier build search this
        // new list when their replies come back.
        memberItems = new ArrayList<>();
        int count = 0;
        // "MS" 타입 항목은 직전 항목의 승인 상태를 그대로 사용함
        boolean auth = true;
        // 데이터 가공
        for (int i = 0; i < familyMemberListResponseDTO.getResult().size(); i++) {
            String authTitle = "";
            boolean isOwnerData = false;
            // An MS row is never counted as pending; if it is the first row, auth still holds its
            // starting value true.
            if (Utils.nullCheck(familyMemberListResponseDTO.getResult().get(i).getUsertypecd()).equals("MS")) {
                authTitle = getString(R.string.HD_0406_18);
                isOwnerData = true;
                // When the owner row belongs to the signed-in user, that row's phone number is
                // stored on LoginUser.
                if(familyMemberListResponseDTO.getResult().get(i).getUserid().equals(user.getUserid())){
                    LoginUser.getInstance().setPhoneNum(familyMemberListResponseDTO.getResult().get(i).getMobilephoneno());
                }
            } else if (Utils.nullCheck(familyMemberListResponseDTO.getResult().get(i).getAuthorizationyn()).equals("Y")) {
                // 인증 상태가 "Y"인 경우.
                auth = true;
                authTitle = getString(R.string.HD_7201_02);   // 승인
            } else {
                // Any authorization value other than Y counts as pending; e.g. rows MS, Y, N, N
                // give count 2 and auth flags true, true, false, false.
                authTitle = getString(R.string.HD_7201_03);   // 미승인
                count++;
                auth = false;
            }
            // The item's auth comes from this row or, for an MS row, from the row before it.
            memberItems.add(new FamilyMemberManagerItemDTO(authTitle,
                    familyMemberListResponseDTO.getResult().get(i).getUsernm(),
                    familyMemberListResponseDTO.getResult().get(i).getMobilephoneno(),
                    familyMemberListResponseDTO.getResult().get(i).getUserid(),
                    auth, isOwnerData, familyMemberListResponseDTO.getResult().get(i).getComplexnm(),
                    familyMemberListResponseDTO.getResult().get(i).getBuildingnm(),
                    familyMemberListResponseDTO.getResult().get(i).getHouseholdnm()));
        }
        HLogManager.i(logTag, "[itemList]:" + memberItems.toString());

        // pendingCount is set before the summary is drawn and before any handler can run, because
        // the handlers adjust it relative to this value.
        pendingCount = count;
        updateSummaryText(count);

        // The listeners are passed in the order delete, approve, reject; each receives the clicked
        // adapter position.
        adapter = new FamilyMemberManagerListAdapter(memberItems,
                // 삭제 버튼 클릭
                new OnItemClickListener() {
                    @Override
                    public void onItemClickListener(final int position) {
                        // The member is taken at click time. The list may change (a reload)
                        // before the dialog is confirmed or the server answers, so the row is
                        // looked up again by id when the reply comes.
                        final FamilyMemberManagerItemDTO member = memberItems.get(position);
                        // The member's name is formatted into the confirmation text.
                        String message = String.format(getString(R.string.HD_7201_05), member.getUserName());
                        // The request is sent only from resultSuccess; cancel and failure do
                        // nothing.
                        DialogHelper.showNormalOneButtonDialog((BaseActivity) getActivity(), 2, message, getString(R.string.HD_7201_06), new OnDialogResultListener() {
                            @Override
                            public void resultSuccess(String message) {
                                // If the activity is gone or the list is empty, no request is sent
                                // and no progress bar is shown.
                                if (getActivity() != null && !Utils.isEmpty(memberItems)) {
                                    // 멤버 삭제 요청
                                    showLoadingProgressBar();
                                    // The request carries only the member's id.
                                    DeleteFamilyMemberRequestDTO newDTO = new DeleteFamilyMemberRequestDTO();
                                    newDTO.setCondition(new DeleteFamilyMemberRequestDTO.Condition());
                                    newDTO.getCondition().setUserid(member.getFamilyMemberId());
                                    NetRetrofit.getInstance().getService().deleteFamilyMember(newDTO).enqueue(new RetrofitCallBack<>(new OnSuccessListener<DeleteFamilyMemberResponseDTO>() {
                                        @Override
                                        public void onSuccess(DeleteFamilyMemberResponseDTO data) {
                                            // A late reply is dropped before it touches views or
                                            // resources.
                                            if (!isAdded()) return;
                                            // 삭제
                                            int index = indexOfMember(member.getFamilyMemberId());
                                            if (index >= 0) {
                                                // The pending count drops only if the removed row
                                                // was unapproved; e.g. with pending 2, deleting an
                                                // approved row keeps 2 and deleting an unapproved
                                                // one gives 1.
                                                pendingCount = memberItems.get(index).isAuth() ? pendingCount : --pendingCount;
                                                // Removal and notifyItemRemoved use the same index,
                                                // so the adapter stays in step with memberItems.
                                                memberItems.remove(index);
                                                getListAdapter().notifyItemRemoved(index);
                                            }
                                            // 현재 인원수, 미승인 인원수 업데이트
                                            updateSummaryText(pendingCount);
                                            // The summary was redrawn even when the row was not
                                            // found, so the total reflects the list as it is now.
                                            closeLoadingProgressBar();
                                            // 성공 메시지
                                            DialogHelper.showNormalOneButtonDialog((BaseActivity) getActivity(), 0, getString(R.string.HD_7201_08), null, getString(R.string.HD_0102_04), null);
                                        }
                                    }));
                                }
                            }

                            @Override
                            public void resultCancel() {
                            }

                            @Override
                            public void resultFailure(String message) {
                            }
                        });
                    }
                },

                // 승인 버튼 클릭
                new OnItemClickListener() {
                    @Override
                    public void onItemClickListener(final int position) {
                        // 가족구성원 승인 요청
                        showLoadingProgressBar();
                        // Unlike delete, approval has no confirmation dialog: the progress bar and
                        // the request start right on click.
                        final FamilyMemberManagerItemDTO member = memberItems.get(position);
                        MemberAgreeRequestDTO newDTO = new MemberAgreeRequestDTO();
                        newDTO.setCondition(new MemberAgreeRequestDTO.Condition());
                        newDTO.getCondition().setUserid(member.getFamilyMemberId());
                        // The approve request, like delete, identifies the member only by id.
                        NetRetrofit.getInstance().getService().requestMemberAgree(newDTO).enqueue(new RetrofitCallBack<>(new OnSuccessListener<BaseResponseDTO>() {
                            @Override
                            public void onSuccess(BaseResponseDTO data) {
                                // If the fragment is no longer attached, the reply is ignored.
                                if (!isAdded()) return;
                                // Approval updates the row in place and refreshes only that
                                // row, without rebuilding the list.
                                int index = indexOfMember(member.getFamilyMemberId());
                                if (index >= 0) {
                                    // Example: a pending row with pendingCount 1 becomes approved,
                                    // and the summary then shows 0 pending.
                                    memberItems.get(index).setAuth(true);
                                    memberItems.get(index).setAuthTitle(getString(R.string.HD_7201_02));
                                    getListAdapter().notifyItemChanged(index);
                                    // 미승인 인원수 업데이트
                                    updateSummaryText(--pendingCount);
                                }
                                // The progress bar is closed whether or not the row was still in
                                // the list.
                                closeLoadingProgressBar();
                                // 성공 메시지
                                DialogHelper.showNormalOneButtonDialog((BaseActivity) getActivity(), 1, getString(R.string.request_agree_popup_complete), null, getString(R.string.HD_0102_04), null);
                            }
                        }));
                    }
                },

                // 거절 버튼 클릭
                new OnItemClickListener() {
                    @Override
                    public void onItemClickListener(final int position) {
                        // Reject follows the same flow as delete: it captures the member,
                        // confirms, sends deleteFamilyMember, then finds the row again by id.
                        final FamilyMemberManagerItemDTO member = memberItems.get(position);
                        DialogHelper.showNormalOneButtonDialog((BaseActivity) getActivity(), 2, "", getString(R.string.request_reject_popup_desc), new OnDialogResultListener() {
                            @Override
                            public void resultSuccess(String message) {
                                // The same guard as delete: no request without an activity or with
                                // an empty list.
                                if (getActivity() != null && !Utils.isEmpty(memberItems)) {
                                    // 멤버 삭제 요청
                                    showLoadingProgressBar();
                                    DeleteFamilyMemberRequestDTO newDTO = new DeleteFamilyMemberRequestDTO();
                                    newDTO.setCondition(new DeleteFamilyMemberRequestDTO.Condition());
                                    newDTO.getCondition().setUserid(member.getFamilyMemberId());
                                    NetRetrofit.getInstance().getService().deleteFamilyMember(newDTO).enqueue(new RetrofitCallBack<>(new OnSuccessListener<DeleteFamilyMemberResponseDTO>() {
                                        @Override
                                        public void onSuccess(DeleteFamilyMemberResponseDTO data) {
                                            // As in the other replies, a late result is dropped
                                            // once the fragment is detached.
                                            if (!isAdded()) return;
                                            // 삭제
                                            int index = indexOfMember(member.getFamilyMemberId());
                                            if (index >= 0) {
                                                // Reject lowers pendingCount whenever the row is
                                                // found, without checking the row's isAuth flag as
                                                // delete does.
                                                memberItems.remove(index);
                                                getListAdapter().notifyItemRemoved(index);
                                                // 현재 인원수, 미승인 인원수 업데이트
                                                updateSummaryText(--pendingCount);
                                            }
                                            // 성공 메시지
                                            DialogHelper.showNormalOneButtonDialog((BaseActivity) getActivity(), 1, getString(R.string.request_reject_popup_complete), null, getString(R.string.HD_0102_04), null);
                                            // Here the progress bar is closed after the success
                                            // dialog is shown.
                                            closeLoadingProgressBar();
                                        }
                                    }));
                                }
                            }

                            @Override
                            public void resultCancel() {
                            }

                            @Override
                            public void resultFailure(String message) {
                            }
                        });
                    }
                }
        );

        // These calls run on every build, so each reload attaches the newly created adapter.
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.addItemDecoration(new SimpleDividerItemDecoration(getContext(), 1));
        listView.setAdapter(adapter);
        // The RecyclerView does not take part in nested scrolling with its parent.
        listView.setNestedScrollingEnabled(false);
    }

    /**
     * 백버튼 이벤트 핸들러
     * 이전 화면으로 복귀
     *
     * @see #onActivityCreated(Bundle) 에서 호출
     */
    private void setupBackButton() {
        backButton.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View view) {
                // Back navigation is handed to the hosting activity.
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * 멤버 리스트 초기 로딩
     *
     * @see #onActivityCreated(Bundle) 에서 호출
     * @see #UpdateMemberEvent(BusProvider.UpdateMemberEvent) 에서 업데이트 이벤트 발생시 호출
     */
    private void loadMemberList() {
        // 초기 패밀리 멤버 리스트 요청
        showLoadingProgressBar();
        // The list request is sent with an empty request object.
        NetRetrofit.getInstance().getService().getFamilyMemberList(new FamilyMemberListRequestDTO()).enqueue(new RetrofitCallBack<>(new OnSuccessListener<FamilyMemberListResponseDTO>() {
            @Override
            public void onSuccess(final FamilyMemberListResponseDTO data) {
                // The reply is ignored if the fragment has been detached.
                if (!isAdded()) return;
                // When the result is empty, memberItems, the adapter and the summary keep what
                // they showed before.
                if (Utils.isValidResponse(getContext(), data)) {
                    if (!Utils.isEmpty(data.getResult())) {
                        // The list is built only once the signed-in user is known, because
                        // buildMemberList compares row ids against it.
                        LoginUser.getInstance().getInfo(new OnLoginListener() {
                            @Override
                            public void onLoginListener(SignInResponseDTO.Login user) {
                                buildMemberList(data, user);
                            }
                        });
                    }
                }

                // The progress bar is closed for valid, invalid and empty replies alike.
                closeLoadingProgressBar();
            }
        }));
    }

    /**
     * 설정 > 가족 관리 하단
     * - 현재 인원수
     * - 미승인 인원
     */
    private void updateSummaryText(int pendingCount) {
        // Total comes from memberItems, pending from the argument; memberItems must already be
        // built here.
        String strMemberTotal = String.format(getString(R.string.HD_7001_05), String.valueOf(memberItems.size()));
        String strMemberCount = String.format(getString(R.string.HD_7001_06), String.valueOf(pendingCount));
        String strText =  strMemberTotal + " " + strMemberCount;
        // The pending part is given a larger size and its own colour, and both numbers get the
        // number colour.
        SpannableStringBuilder sb = new SpannableStringBuilder(strText);
        // Any exception while styling is logged, and the text is still set, unstyled or partly
        // styled.
        try {
            float unitSize = getResources().getDimension(R.dimen.navi_drawer_footer_title_text_size);
            // Span ranges come from indexOf, which finds the first occurrence in the combined
            // text.
            sb.setSpan(new AbsoluteSizeSpan((int)unitSize), strText.indexOf(strMemberCount), strText.indexOf(strMemberCount) + strMemberCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_navi_child_title_text)), strText.indexOf(strMemberCount), strText.indexOf(strMemberCount) + strMemberCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_family_member_manager_num)), strText.indexOf(String.valueOf(memberItems.size())), strText.indexOf(String.valueOf(memberItems.size())) + String.valueOf(memberItems.size()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_family_member_manager_num)), strText.indexOf(String.valueOf(pendingCount)), strText.indexOf(String.valueOf(pendingCount)) + String.valueOf(pendingCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            HLogManager.d("dev.tester", e.getMessage());
        }
        memberCountText.setText(sb);
    }

    /**
     * 가족관리 구성원 업데이트 이벤트 수신
     * @param event : 가족 구성원 업데이트 이벤트
     */
    @Subscribe
    public void UpdateMemberEvent(BusProvider.UpdateMemberEvent event) {
        HLogManager.d(logTag, "[UpdateMemberEvent]");

        // The push flag is kept so that onResume reloads once more; the list is also reloaded
        // right away.
        receivedPush = event.isReceivedPush();
        // 서버 리스트 다시 불러와서 업데이트
        loadMemberList();
    }

    //region - Override
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs after onCreateView has bound the views, so the toolbar, back button and first
        // load can use them.
        super.onActivityCreated(savedInstanceState);

        // 타이틀 바 처리
        getBaseActivity().setToolbar(toolbar);

        // 이벤트 세팅
        setupBackButton();

        // 멤버 리스트 로딩
        loadMemberList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All four views are bound here and used by the later lifecycle methods.
        View view = inflater.inflate(R.layout.fragment_family_member_manager, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.family_member_manager_toolbar);
        backButton = (CustomButton) view.findViewById(R.id.family_member_manager_back_btn);
        listView = (RecyclerView) view.findViewById(R.id.family_member_manager_rv_list);
        memberCountText = (TextView) view.findViewById(R.id.family_member_manager_the_number_of_people);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 푸시 수신 시 가족 관리 정보 업데이트
        if(receivedPush) {
            // The flag is cleared before reloading, so one push causes at most one reload on
            // resume.
            receivedPush = false;
            // 서버 리스트 다시 불러와서 업데이트
            loadMemberList();
        }
    }
    //endregion
}
