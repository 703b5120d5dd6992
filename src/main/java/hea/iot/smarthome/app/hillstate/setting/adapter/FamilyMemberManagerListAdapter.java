/*
 * Fills each row of a family member list with a name, a phone number formatted for the device's
 * country, and an authorization badge whose colors and swipe behaviour depend on the member's
 * state. Three listeners passed in at construction receive row positions: one for the bottom
 * wrapper, and one each for the agree and reject buttons shown while a request is pending.
 * onCreateViewHolder stores the parent's Context, and onBindViewHolder later uses it to resolve
 * colors, so binding relies on a holder having been created first. The logged-in user's type,
 * fetched from LoginUser, finally decides whether swipe and request controls stay available.
 */
package hea.iot.smarthome.app.hillstate.setting.adapter;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnItemClickListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.ui.layout.AlphaLinearLayout;
import hea.iot.smarthome.app.hillstate.setting.bean.FamilyMemberManagerItemDTO;

import java.util.List;
import java.util.Locale;

public class FamilyMemberManagerListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "FamilyMemberManagerListAdapter";
    /**
     * Held by reference, not copied, so later edits to the list show only after the adapter is
     * notified. It must be non-null, because getItemCount calls size() on it.
     */
    private List<FamilyMemberManagerItemDTO> items;
    private OnItemClickListener wrapperClickListener;
    private OnItemClickListener agreeClickListener;
    private OnItemClickListener rejectClickListener;
    /**
     * Set by onCreateViewHolder from the parent view and read during binding to look up badge
     * colors.
     */
    private Context context;

    public FamilyMemberManagerListAdapter(List<FamilyMemberManagerItemDTO> items, OnItemClickListener wrapperClickListener, OnItemClickListener agreeClickListener, OnItemClickListener rejectClickListener) {
        this.items = items;
        this.wrapperClickListener = wrapperClickListener;
        this.agreeClickListener = agreeClickListener;
        this.rejectClickListener = rejectClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Returns the backing item at a position, such as one handed to the click listeners. An
     * out-of-range position throws IndexOutOfBoundsException from the list.
     */
    public FamilyMemberManagerItemDTO getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The item is read by the holder's current adapter position rather than by the position
        // argument.
        final FamilyMemberManagerItemDTO itemDTO = items.get(holder.getAdapterPosition());
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.userNameView.setText(itemDTO.getUserName());
            String phoneNumber = null;
            try {
                // Formats using the default locale's country code as the region; if formatting
                // throws, the catch falls back to the unformatted value.
                phoneNumber = PhoneNumberUtils.formatNumber(Utils.nullCheck(itemDTO.getPhoneNum()), Locale.getDefault().getCountry());
            } catch (Exception e) {
                HLogManager.d("cor.park", e.getMessage());
                phoneNumber = Utils.nullCheck(itemDTO.getPhoneNum());
            }
            itemViewHolder.phoneNumberView.setText(phoneNumber);
            itemViewHolder.authTitleView.setText(itemDTO.getAuthTitle());

            // Every branch sets the swipe state, badge colors and request row visibility
            // explicitly, because a recycled holder keeps whatever a previous row set.
            if (itemDTO.isHouseholder()) {
                itemViewHolder.authTitleView.setText(itemDTO.getAuthTitle());
                itemViewHolder.authTitleView.setTextColor(ContextCompat.getColor(context, R.color.color_white));
                itemViewHolder.authTitleView.setBackgroundResource(R.drawable.houceholder_circle);
                // A householder row cannot be swiped and never shows the agree/reject row.
                itemViewHolder.swipeLayout.setSwipeEnabled(false);
                itemViewHolder.requestLayout.setVisibility(View.GONE);

            } else {
                itemViewHolder.swipeLayout.setSwipeEnabled(true);
                // Authorized members get the blue badge and no request row. Unauthorized members
                // get the waiting badge plus agree and reject buttons.
                if (itemDTO.isAuth()) {
                    itemViewHolder.authTitleView.setText(itemDTO.getAuthTitle());
                    itemViewHolder.authTitleView.setTextColor(ContextCompat.getColor(context, R.color.color_blue_button_normal_bg));
                    itemViewHolder.authTitleView.setBackgroundResource(R.drawable.auth_completion_circle);
                    itemViewHolder.requestLayout.setVisibility(View.GONE);
                } else {
                    itemViewHolder.authTitleView.setText(itemDTO.getAuthTitle());
                    itemViewHolder.authTitleView.setTextColor(ContextCompat.getColor(context, R.color.color_family_member_manager_auth_waiting_circle));
                    itemViewHolder.authTitleView.setBackgroundResource(R.drawable.auth_waiting_circle);

                    itemViewHolder.requestLayout.setVisibility(View.VISIBLE);
                    // The position is looked up at click time, so the callback stays correct if
                    // rows shift after binding. Both listeners are re-attached on every bind of a
                    // pending row.
                    itemViewHolder.agreeButton.setOnClickListener(new OnOneOffClickListener() {
                        @Override
                        public void onOneClick(View view) {
                            if (agreeClickListener != null) {
                                agreeClickListener.onItemClickListener(itemViewHolder.getAdapterPosition());
                            }
                        }
                    });

                    itemViewHolder.rejectButton.setOnClickListener(new OnOneOffClickListener() {
                        @Override
                        public void onOneClick(View view) {
                            if (rejectClickListener != null) {
                                rejectClickListener.onItemClickListener(itemViewHolder.getAdapterPosition());
                            }
                        }
                    });
                }

                // Only the master user may swipe or answer requests
                LoginUser.getInstance().getInfo(new OnLoginListener() {
                    @Override
                    public void onLoginListener(SignInResponseDTO.Login info) {
                        // This check comes after the branch logic above and overrides it for any
                        // user type other than "MS". Swipe is turned off, the layout is made
                        // unclickable, and the request row is hidden even for a pending member.
                        if (!info.getUsertypecd().equalsIgnoreCase("MS")) {
                            itemViewHolder.swipeLayout.setClickable(false);
                            itemViewHolder.swipeLayout.setSwipeEnabled(false);
                            itemViewHolder.requestLayout.setVisibility(View.GONE);
                        }
                    }
                });

                // Attached only in the non-householder branch. When wrapperClickListener is set,
                // it reports the clicked row's current position to it.
                itemViewHolder.bottomWrapper.setOnClickListener(new OnOneOffClickListener() {
                    @Override
                    public void onOneClick(View view) {
                        if (wrapperClickListener != null) {
                            wrapperClickListener.onItemClickListener(itemViewHolder.getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Caching the context here ensures it is set before any bind, since RecyclerView creates a
        // holder before binding it.
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.family_member_manager_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Looks up all row views once per inflated layout, so binding only has to set their contents
     * and listeners.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout requestLayout;
        public SwipeLayout swipeLayout;
        public AlphaLinearLayout surfaceLayout;
        public AlphaLinearLayout bottomWrapper;
        public TextView authTitleView;
        public TextView userNameView;
        public TextView phoneNumberView;
        public Button agreeButton;
        public Button rejectButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            requestLayout = itemView.findViewById(R.id.family_member_manager_request_layout);
            swipeLayout = itemView.findViewById(R.id.swipelayout);
            surfaceLayout = itemView.findViewById(R.id.surface_layout);
            bottomWrapper = itemView.findViewById(R.id.bottom_wrapper);
            authTitleView = itemView.findViewById(R.id.family_member_manager_auth_title);
            userNameView = itemView.findViewById(R.id.family_member_manager_user_name);
            phoneNumberView = itemView.findViewById(R.id.family_member_manager_phone_number);
            agreeButton = itemView.findViewById(R.id.family_member_manager_request_agree_btn);
            rejectButton = itemView.findViewById(R.id.family_member_manager_request_reject_btn);
        }
    }
}
