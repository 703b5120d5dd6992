/*
 * Shows a navigation menu as one flat RecyclerView list, where each NaviItemDto's type picks both
 * the row layout and the bind method. Expanding or collapsing a row splices its hidden rows into
 * or out of the shared naviItems list. A collapsed item keeps those rows in its invisible-children
 * list, and a null list marks it as expanded. Taps on leaf rows are routed by item flags to one of
 * several targets: a tab-change bus event, a terms or web view screen, a native activity, an
 * account action or an outside app. The service path first asks the server about optional-terms
 * agreement, and every click handler uses the context captured in onCreateViewHolder.
 */
package hea.iot.smarthome.app.hillstate.main;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.SignInResponseDTO;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsRequestDTO;
import hea.iot.smarthome.app.hillstate.common.BusProvider;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.DialogHelper;
import hea.iot.smarthome.app.hillstate.common.LoginUser;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnDialogResultListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnLoginListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.retrofit.NetRetrofit;
import hea.iot.smarthome.app.hillstate.common.retrofit.RetrofitCallBack;
import hea.iot.smarthome.app.hillstate.common.retrofit.interfaces.OnSuccessListener;
import hea.iot.smarthome.app.hillstate.common.ui.button.TextButton;
import hea.iot.smarthome.app.hillstate.main.bean.LutechResponseDTO;
import hea.iot.smarthome.app.hillstate.main.bean.NaviItemDto;
import hea.iot.smarthome.app.hillstate.main.bean.UserAgreeTermsResponseDTO;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The five type constants serve both as RecyclerView view types and as NaviItemDto.getType()
 * values, so the data and the layouts stay in step.
 */
public class MainNaviExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns item.getType() unchanged, so an item whose type is outside these
     * values makes onCreateViewHolder return a null holder.
     */
    public static final int    PARENT          = 0;
    public static final int    CHILD           = 1;
    public static final int    CHILD_OF_CHILD  = 2;
    public static final int    OUTSIDE_APP     = 3;
    public static final int    HIDE_VIEW       = 4;

    private static final String TAG = MainNaviExpandableListAdapter.class.getSimpleName();

    /**
     * After an expand, rows at adapter position 6 or lower are not auto-scrolled; only rows below
     * that threshold scroll to their last inserted child.
     */
    private static final int SEPARATED_NUM = 6;

    /**
     * Holds the rows currently shown, in display order. Expand and collapse change this list in
     * place, and because the constructor keeps the caller's reference, the caller sees those
     * changes too.
     */
    private List<NaviItemDto> naviItems;

    /**
     * Kept only so scrollToLastChild can smooth-scroll after children are inserted.
     */
    private RecyclerView recyclerView;

    /**
     * Null until the first holder is created. Click handlers read it through getContext and
     * getBaseActivity.
     */
    private Context context;

    public MainNaviExpandableListAdapter(List<NaviItemDto> naviItems, RecyclerView recyclerView){
        this.naviItems = naviItems;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on every holder creation from the parent's context; later clicks cast it to
        // BaseActivity.
        context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stays null for any viewType not listed below.
        RecyclerView.ViewHolder holder = null;
        View view;

        switch (viewType){
            case PARENT:
                view = inflater.inflate(R.layout.main_navi_item_parent_view, parent, false);
                holder = new ParentViewHolder(view);
                break;

            case CHILD:
                view = inflater.inflate(R.layout.main_navi_item_child_view, parent, false);
                holder = new ChildViewHolder(view);
                break;

            case CHILD_OF_CHILD:
                view = inflater.inflate(R.layout.main_navi_item_child_of_child_view, parent, false);
                holder = new ChildOfChildViewHolder(view);
                break;

            case OUTSIDE_APP:
                view = inflater.inflate(R.layout.main_navi_item_outside_app_view, parent, false);
                holder = new OutSideAppViewHolder(view);
                break;

            case HIDE_VIEW:
                view = inflater.inflate(R.layout.main_navi_item_hide_view, parent, false);
                holder = new HideViewHolder(view);
                break;

            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Looks the item up by the holder's current adapter position, not the position argument,
        // so the row matches the list after inserts and removals.
        final NaviItemDto item = naviItems.get(holder.getAdapterPosition());
        final int type = item.getType();
        switch (type){
            case PARENT:
                bindParentViewHolder(holder, item);
                break;
            case CHILD:
                bindChildViewHolder(holder, item);
                break;
            case CHILD_OF_CHILD:
                bindChildOfChildViewHolder(holder, item);
                break;
            case OUTSIDE_APP:
                bindOutSideAppViewHolder(holder, item);
                break;
            // Hidden rows only inflate their layout and have nothing to bind.
            case HIDE_VIEW:
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return naviItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return naviItems.get(position).getType();
    }

    /**
     * Parent rows show title and icon; the arrow appears only when the item has children. The
     * click toggles on the invisible-children list: null means expanded, so the row collapses and
     * the arrow turns back to 0°; non-null means collapsed, so the stored rows are reinserted and
     * the arrow turns 180°.
     */
    private void bindParentViewHolder(final RecyclerView.ViewHolder viewHolder, final NaviItemDto item){
        final ParentViewHolder holder = (ParentViewHolder) viewHolder;
        holder.titleText.setText(item.getText());
        holder.iconImage.setImageResource(item.getImage());
        if (!item.hasChild()) {
            holder.toggleImage.setVisibility(View.GONE);
        } else {
            holder.toggleImage.setVisibility(View.VISIBLE);
            holder.toggleImage.setImageResource(R.drawable.left_down);
        }
        if (item.hasChild()) {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getInvisibleChildren() == null) {
                        collapseChildren(item);
                        holder.toggleImage.setImageResource(R.drawable.left_down);
                        holder.toggleImage.animate().setDuration(200).rotation(0);
                    } else {
                        insertInvisibleChildren(item, viewHolder);
                        holder.toggleImage.setImageResource(R.drawable.left_down);
                        holder.toggleImage.animate().setDuration(200).rotation(180);
                    }
                }
            });
        } else {
            // A recycled holder may still carry an expand listener from a row with children, so
            // rows without children get an empty one-off listener in its place.
            holder.layout.setOnClickListener(new OnOneOffClickListener() {
                @Override
                public void onOneClick(View v) {

                }
            });
        }
    }

    /**
     * Child rows with children show menuText with a toggle arrow; leaf child rows show titleText
     * instead. A tap either toggles the nested rows or, for a leaf, routes by the item's flags.
     */
    private void bindChildViewHolder(final RecyclerView.ViewHolder viewHolder, final NaviItemDto item){
        final ChildViewHolder holder = (ChildViewHolder) viewHolder;
        if (item.hasChild()) {
            holder.toggleImage.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.menuText.setText(item.getText());
            holder.titleText.setVisibility(View.GONE);
            holder.menuText.setVisibility(View.VISIBLE);
        } else {
            holder.toggleImage.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.titleText.setText(item.getText());
            holder.titleText.setVisibility(View.VISIBLE);
            holder.menuText.setVisibility(View.GONE);
        }

        // Clears any rotation left by an earlier animation on a recycled holder before the icon is
        // chosen from the expansion state.
        holder.toggleImage.setRotation(0);
        // Null means the child is expanded, which gets the up icon; a stored list means collapsed,
        // which gets the down icon.
        if (item.getInvisibleChildren() == null) {
            holder.toggleImage.setImageResource(R.drawable.left_up_circle);
        } else {
            holder.toggleImage.setImageResource(R.drawable.left_down_circle);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.hasChild()) {
                    if (item.getInvisibleChildren() == null) {
                        collapseChildren(item);
                        holder.toggleImage.setImageResource(R.drawable.left_down_circle);
                        holder.toggleImage.animate().setDuration(200).rotation(0);
                    } else {
                        insertInvisibleChildren(item, viewHolder);
                        holder.toggleImage.setImageResource(R.drawable.left_down_circle);
                        holder.toggleImage.animate().setDuration(200).rotation(180);
                    }
                } else {

                    // The first matching flag wins, in this order: controller, life, service,
                    // terms. Only items with no URL at all open a native activity class.
                    if(item.getUrl() != null) {
                        HLogManager.d(TAG, "item=" + item);
                        HLogManager.d(TAG, "item=" + Utils.convertObjToJSon(item));
                        if(item.isController()){
                            // Asks the tab host, through the event bus, to move to the tab named
                            // by the item's URL.
                            BusProvider.getInstance().post(new BusProvider.EventMoveTab(item.getUrl()));
                        }else if(item.isLife()){
                            // Moves to tab index 3 and passes the URL along.
                            BusProvider.getInstance().post(new BusProvider.EventMoveTab(3, item.getUrl()));
                        } else if(item.isService()){
                            checkOptionalTerms(item);
                        }else if(item.isTerms()){
                            CommonOpener.openTermsDetailActivity(getBaseActivity(), 0, item.getUrl(), item.isMandatory());
                        } else {
                            // A URL that contains the server context opens in the in-app web view
                            // with the item's toolbar flag and title. Any other URL is treated as
                            // an action key; performMenuAction ignores keys it does not know.
                            if (item.getUrl().contains(Settings.SERVER_CONTEXT)) {
                                CommonOpener.openCommonWebviewActivity((BaseActivity) getContext(), item.getUrl(), item.hasToolbar(), item.getText());
                            } else {
                                performMenuAction(item.getUrl());
                            }
                        }
                    }else{
                        // Item has no URL, so its activity class is launched directly.
                        CommonOpener.openAnyActivity(getContext(), item.getCls());
                    }
                }
            }
        });
    }

    /**
     * Grandchild rows have no nested level. A tap opens the item's activity when it is native;
     * otherwise it opens the URL in the web view or passes it to performMenuAction, by the same
     * server-context test used for child rows.
     */
    private void bindChildOfChildViewHolder(RecyclerView.ViewHolder viewHolder, final NaviItemDto item){
        final ChildOfChildViewHolder holder = (ChildOfChildViewHolder) viewHolder;
        holder.titleText.setText(item.getText());
        holder.layout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                if(item.isNative()){
                    CommonOpener.openAnyActivity(getContext(), item.getCls());
                }else {
                    // Non-native items are expected to carry a URL here, since getUrl() is
                    // dereferenced without a null check.
                    if(item.getUrl().contains(Settings.SERVER_CONTEXT)){
                        CommonOpener.openCommonWebviewActivity(getContext(), item.getUrl());
                    }else{
                        performMenuAction(item.getUrl());
                    }
                }
            }
        });
    }

    /**
     * Outside-app rows set the icon as the background and the title from the list. A one-off tap
     * hands the item's URL to Utils.launcherOutSideApp.
     */
    private void bindOutSideAppViewHolder(RecyclerView.ViewHolder viewHolder, final NaviItemDto item){
        final OutSideAppViewHolder holder = (OutSideAppViewHolder) viewHolder;
        holder.icon.setBackgroundResource(item.getImage());
        // The title is read again from naviItems at the holder's position, while the click uses
        // the item that was passed in.
        NaviItemDto outSideAppItem = naviItems.get(holder.getAdapterPosition());
        holder.titleText.setText(outSideAppItem.getText());
        holder.layout.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onOneClick(View v) {
                Utils.launcherOutSideApp(getContext(), item.getUrl());
            }
        });
    }

    /**
     * Scrolls so the last newly inserted row is visible. For example, a row at position 8 that
     * inserts 3 children places them at 9 to 11, and the list scrolls to 8 + 3 = 11. A row at
     * position 6 or lower does not scroll.
     */
    private void scrollToLastChild(RecyclerView.ViewHolder viewHolder, int insertedCount){
        HLogManager.d(TAG, "viewHolder.getAdapterPosition() : " + viewHolder.getAdapterPosition());
        if(viewHolder.getAdapterPosition() > SEPARATED_NUM){
            int lastChildPosition = viewHolder.getAdapterPosition() + insertedCount;
            HLogManager.d(TAG, "lastChildPosition : " + lastChildPosition);
            recyclerView.smoothScrollToPosition(lastChildPosition);
        }
    }

    /**
     * Maps fixed action-key strings to the user-info screen, the logout dialog or the drop dialog;
     * any other string does nothing.
     */
    private void performMenuAction(String menuType){
        switch (menuType){
            case "menu_type_modify":
                CommonOpener.openUserInfoActivity(getBaseActivity());
                break;
            case "menu_type_logout":
                getBaseActivity().showLogoutDialog();
                break;
            case "menu_type_drop":
                getBaseActivity().showDropDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Launches an external library app through a deep link that carries the signed-in user's id
     * and name. If that app's package is missing, the store search page for it opens instead.
     */
    private void openBookcubeLibrary(){
        // userNm, userId receive at callback onLoginListener
        final String[] userId = new String[1];
        // One-element arrays let the anonymous listener write back values that this method reads
        // after getInfo returns.
        final String[] userNm = new String[1];

        LoginUser.getInstance().getInfo(new OnLoginListener() {
            @Override
            public void onLoginListener(SignInResponseDTO.Login login) {
                userId[0] = login.getUserid();
                userNm[0] = login.getUsernm();
            }
        });
        // Template deep link whose USERID tokens (two of them) and USERNM token are filled in just
        // below.
        String url = "bookcubedigitallibrary://move?library_id=krc10070&url=http%3A%2F%2Flibrary.example%2FFxLibrary%2Fdependency%2Fsso%2Fsso_mw.jsp"
                +"%3Fparam_1%3DUSERID%26param_2%3DUSERID%26param_3%3DUSERNM";
        url = url.replaceAll("USERID", userId[0]);
        url = url.replaceAll("USERNM", userNm[0]);
        Intent intent = null;
        String _bookPackagePath = "com.bookcube.digitallibrary";
        try {
            // Parses the link as an intent URI. A syntax error is only logged, and nothing is
            // launched.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            HLogManager.d(TAG, "[OutCallOrderPayCardActivity] URISyntaxException=["+e.getMessage()+"]");
            return;
        }

        // When the package is absent, the user is sent to the store search for it and the method
        // stops.
        boolean bookInstalled = isPackageInstalled(_bookPackagePath);
        if(!bookInstalled){
            Intent bookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:"+_bookPackagePath));
            getBaseActivity().startActivity(bookIntent);
            return;
        }

        // Builds a plain ACTION_VIEW intent from the parsed data string. If no activity handles
        // it, the ActivityNotFoundException is logged and swallowed.
        Uri uri = Uri.parse(intent.getDataString());
        Intent bookIntent = new Intent(Intent.ACTION_VIEW, uri );
        HLogManager.d(TAG, "intent.getDataString()="+bookIntent.getDataString());
        try{
            getBaseActivity().startActivity(bookIntent);
        }catch(ActivityNotFoundException e){
            HLogManager.d(TAG, "[OutCallOrderPayCardActivity] ActivityNotFoundException=["+e.getMessage()+"]");
        }
    }

    /**
     * Opens another external app only when it is installed; otherwise the store search opens. It
     * first fetches an apartment id and user key from the server, and then starts that app's fixed
     * splash activity with them as the "aptId" and "key" extras.
     */
    private void openLutechApp(){
        String packagePath = "com.lutech.lutechapp";
        boolean bookInstalled = isPackageInstalled(packagePath);
        if(!bookInstalled){
            Intent bookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:"+packagePath));
            getBaseActivity().startActivity(bookIntent);
            return;
        }

        NetRetrofit.getInstance().getService().getLutechParkKeys()
                .enqueue(new RetrofitCallBack<>(new OnSuccessListener<LutechResponseDTO>() {
            @Override
            public void onSuccess(LutechResponseDTO response) {
                HLogManager.d(TAG, "response="+Utils.convertObjToJSon(response));

                // Both values must be non-null to launch; otherwise the user sees the common error
                // toast.
                if (response.getApartmentid() != null && response.getUserkey() != null) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // Starts the other app's activity in a new task as its launcher entry point.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    ComponentName cn = new ComponentName("com.lutech.lutechapp","com.lutech.lightapp.ui.logon.SplashActivity");

                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.putExtra("aptId", response.getApartmentid());
                    intent.putExtra("key", response.getUserkey());
                    intent.setComponent(cn);
                    getBaseActivity().startActivity(intent);
                } else {
                    String errorMsg = getBaseActivity().getString(R.string.common_error_msg);
                    Toast.makeText(getBaseActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * Casts the captured context, so a context that is not a BaseActivity throws
     * ClassCastException here.
     */
    private BaseActivity getBaseActivity(){
        return (BaseActivity)context;
    }

    private Context getContext(){
        return context;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which maps to false; any
     * successful lookup maps to true.
     */
    private boolean isPackageInstalled(String pkgName) {
        PackageManager pm = getBaseActivity().getPackageManager();
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Puts the parent's stored rows back directly after it, in saved order, notifies that range,
     * then marks the parent expanded. For example, a parent at index 2 with 3 hidden rows fills
     * indexes 3 to 5 and sends notifyItemRangeInserted(3, 3). The invisible-children list must be
     * non-null when this is called.
     */
    private void insertInvisibleChildren(NaviItemDto parentItem, RecyclerView.ViewHolder viewHolder){
        // indexOf uses equals, so when equal items repeat, the children go after the first match.
        int index = naviItems.indexOf(parentItem) + 1;
        int insertedCount = 0;
        for (NaviItemDto childItem : parentItem.getInvisibleChildren()) {
            naviItems.add(index+insertedCount, childItem);
            insertedCount ++;
        }
        notifyItemRangeInserted(index, insertedCount);
        // Setting null is the expanded marker that the click handlers and bindChildViewHolder
        // test.
        parentItem.setInvisibleChildren(null);
        scrollToLastChild(viewHolder, insertedCount);
    }

    /**
     * Moves the run of deeper rows that directly follows the parent into the parent's invisible
     * list. A PARENT takes CHILD and CHILD_OF_CHILD rows; a CHILD takes only CHILD_OF_CHILD rows.
     * The run stops at the first other type or at the end of the list. A child collapsed inside
     * keeps its own hidden rows, so re-expanding the parent restores it unchanged.
     */
    private void collapseChildren(NaviItemDto parent) {
        // A fresh empty list marks the item collapsed even when no rows follow; in that case
        // removedCount stays 0 and the removal notification covers nothing.
        parent.setInvisibleChildren(new ArrayList<NaviItemDto>());
        int index = naviItems.indexOf(parent);
        int nextItemIndex = index + 1;
        int removedCount = 0;
        switch (parent.getType()){
            case PARENT:
                while (naviItems.size() > nextItemIndex && (naviItems.get(nextItemIndex).getType() == CHILD || naviItems.get(nextItemIndex).getType() == CHILD_OF_CHILD)) {
                    // Each remove shifts the next row into nextItemIndex, so the index stays
                    // fixed. Example: parent at 0 followed by child, grandchild, child, parent
                    // removes 3 rows, then notifyItemRangeRemoved(1, 3) fires.
                    parent.getInvisibleChildren().add(naviItems.remove(nextItemIndex));
                    removedCount++;
                }
                break;

            case CHILD:
                while (naviItems.size() > nextItemIndex && naviItems.get(nextItemIndex).getType() == CHILD_OF_CHILD) {
                    parent.getInvisibleChildren().add(naviItems.remove(nextItemIndex));
                    removedCount++;
                }
                break;

            case CHILD_OF_CHILD:
                break;
        }
        notifyItemRangeRemoved(nextItemIndex, removedCount);
    }

    /**
     * Adds a grandchild entry to the hidden list of a collapsed child inside a collapsed parent.
     * The indexes point into naviItems, then the parent's invisible list, then the child's
     * invisible list. Any failure along that path, such as an expanded level with a null list or
     * an out-of-range index, is caught and logged.
     */
    public void addNaviChildAndChildItem(int selectedParentPosition, int selectedChildPosition, int selectedChildOfChildPosition, NaviItemDto itemDto) {


        try {
            if (naviItems != null && itemDto != null) {

                // 자식(Child) 메뉴 두번째 하위 메뉴(Child of Child)에 해당 메뉴가 등록되어 있는지 체크
                List<NaviItemDto> invisibleChildChildrenList = naviItems.get(selectedParentPosition).getInvisibleChildren().get(selectedChildPosition).getInvisibleChildren();

                // Becomes true when an entry with the same text already exists, which blocks the
                // insert.
                boolean isNotAddChildChild = false;

                for (NaviItemDto item : invisibleChildChildrenList) {
                    // The match is case-sensitive here, while removeNaviChildAndChildItem compares
                    // titles ignoring case.
                    if (item.getText().equals(itemDto.getText())) {
                        isNotAddChildChild = true;
                        break;
                    }
                }

                if (!isNotAddChildChild) {
                    HLogManager.d(TAG, "Add Child And Child Item --  parentIndex : " + selectedParentPosition + " -- childIndex : " + selectedChildPosition + " -- childAndChildIndex : " + selectedChildOfChildPosition + " -- Title : " + itemDto.getText());

                    // selectedChildOfChildPosition must lie between 0 and the current list size;
                    // otherwise add throws, and the outer catch logs it.
                    naviItems.get(selectedParentPosition).getInvisibleChildren().get(selectedChildPosition).getInvisibleChildren().add(selectedChildOfChildPosition, itemDto);
                    notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            HLogManager.d("navi.debug", e.getMessage());
        }
    }

    /**
     * Searches the hidden lists of collapsed parents and their collapsed children for the first
     * grandchild whose text equals title ignoring case, and removes it. Rows currently shown in
     * naviItems are not searched.
     */
    public void removeNaviChildAndChildItem(String title) {

        try {
            if (naviItems != null) {

                boolean isFind = false;
                int removeChildAndChildIndex = 0;

                int parentPosition = 0;
                int childPosition = 0;
                for (NaviItemDto parentItem : naviItems) {

                    // 첫번째 하위 메뉴(Child)를 가져옴
                    List<NaviItemDto> invisibleChildItemList = parentItem.getInvisibleChildren();

                    if (invisibleChildItemList != null) {
                        for (NaviItemDto childItem : invisibleChildItemList) {

                            // 두번째 하위 메뉴(Child of Child)를 가져옴
                            List<NaviItemDto> invisibleChildAndChildItemList = childItem.getInvisibleChildren();

                            if (invisibleChildAndChildItemList != null) {

                                // 자식(Child) 메뉴 두번째 하위 메뉴(Child of Child)에 해당 메뉴가 등록되어 있는지 체크
                                int insertPosition = 0;
                                for (NaviItemDto childAndChildItem : invisibleChildAndChildItemList) {
                                    if (childAndChildItem.getText().equalsIgnoreCase(title)) {
                                        HLogManager.d(TAG, "[removeNavigationChildAndChildMenu] Remove Child And Child item Title : " + title);
                                        isFind = true;
                                        break;
                                    }
                                    insertPosition++;
                                }

                                // The counter reaches the list size only when nothing matched in
                                // this child, and is reset then; its value is used only once a
                                // match is found.
                                if (insertPosition >= invisibleChildAndChildItemList.size()) {
                                    insertPosition = 0;
                                }

                                removeChildAndChildIndex = insertPosition;
                            }

                            if (isFind) {
                                break;
                            }
                            childPosition++;
                        }

                        // Same reset for the child counter when no child of this parent held a
                        // match.
                        if (childPosition >= invisibleChildItemList.size()) {
                            childPosition = 0;
                        }

                    }

                    if (isFind) {
                        break;
                    }
                    parentPosition ++;

                }

                if (isFind) {
                    try {
                        HLogManager.d(TAG, "Remove Child And Child Item --  parentIndex : " + parentPosition
                                + " -- childIndex : " + childPosition
                                + " -- childAndChildIndex : " + removeChildAndChildIndex);
                        // The item is fetched again by the three recorded positions and then
                        // removed by object; remove(Object) drops the first element equal to it.
                        NaviItemDto itemInfo = naviItems.get(parentPosition).getInvisibleChildren().get(childPosition).getInvisibleChildren().get(removeChildAndChildIndex);
                        naviItems.get(parentPosition).getInvisibleChildren().get(childPosition).getInvisibleChildren().remove(itemInfo);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        HLogManager.d(TAG, e.getMessage());
                    }
                }
            }

        } catch (Exception e) {
            HLogManager.d(TAG, e.getMessage());
        }
    }

    /* Navi Service Menu Option*/

    public void checkOptionalTerms(final NaviItemDto item){
        // Asks the server whether the user agreed to the optional "TP" terms for the "HIOT" app
        // type. The callback opens the service when the terms are agreed and shows the agreement
        // dialog when they are not.
        HLogManager.d(TAG, "[Adapter][checkOptionalTerms] callbackscript : ");
        String termsType = "TP";
        TermsRequestDTO requestDTO = new TermsRequestDTO();
        requestDTO.setCondition(new TermsRequestDTO.Condition());
        // request DTO setting
        requestDTO.getCondition().setApptypecd("HIOT");
        requestDTO.getCondition().setTermsType(termsType);

        NetRetrofit.getInstance().getService().checkOptionalTerms(requestDTO)
                .enqueue(new RetrofitCallBack<>(new OnSuccessListener<UserAgreeTermsResponseDTO>() {
            @Override
            public void onSuccess(UserAgreeTermsResponseDTO response) {
                HLogManager.d(TAG, "response=" + Utils.convertObjToJSon(response));

                // Nothing happens unless Utils.isValidResponse accepts the response.
                if(Utils.isValidResponse(getContext(), response)) {
                    List<UserAgreeTermsResponseDTO.UserAgreementTerms> terms = response.getUseragreementterms();

                    // Only the first returned terms entry decides; a "Y" in any letter case counts
                    // as agreed.
                    if (terms.get(0).getAgreementyn().equalsIgnoreCase("Y")) {
                        if (!Utils.isEmpty(item.getUrl())) {

                            // Two fixed URL keys launch the external apps above; any other
                            // non-empty URL opens in the in-app web view.
                            if (item.getUrl().equalsIgnoreCase("bookplayerforlibrary://")) {
                                openBookcubeLibrary();
                            }else if(item.getUrl().equalsIgnoreCase("smap://")){
                                openLutechApp();
                            }else{
                                CommonOpener.openCommonWebviewActivity((BaseActivity) getContext(), item.getUrl(), item.hasToolbar(), item.getText());
                            }
                        }
                    } else {
                        if (getContext() != null) {
                            ArrayList<String> agreedTypes = new ArrayList<String>();
                            agreedTypes.add("TP");
                            // When the dialog succeeds, the web view opens the callbackScript it
                            // returns as its URL, not the item's URL. Failure and cancel do
                            // nothing.
                            DialogHelper.showOptionalTermsDialog((BaseActivity) getContext(), item.getUrl(), agreedTypes, new OnDialogResultListener() {
                                @Override
                                public void resultSuccess(String callbackScript) {
                                    if (!Utils.isEmpty(item.getUrl())) {
                                        CommonOpener.openCommonWebviewActivity((BaseActivity) getContext(), callbackScript, item.hasToolbar(), item.getText());
                                    }
                                }

                                @Override
                                public void resultFailure(String callbackScript) {
                                }

                                @Override
                                public void resultCancel() {
                                }
                            });
                        }
                    }
                }
            }
        }));
    }

    /**
     * Returns the live list itself, so changes made by the caller show up in the adapter without
     * any notification.
     */
    public List<NaviItemDto> getData(){
        return naviItems;
    }

    /**
     * Finds its views once per holder. The casts require the parent layout to use these view types
     * under these ids.
     */
    private static class ParentViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView titleText;
        public ImageView toggleImage, iconImage;
        public ParentViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.main_navi_item_parent_layout);
            titleText = (TextView) view.findViewById(R.id.main_navi_item_parent_title_text);
            toggleImage = (ImageView) view.findViewById(R.id.main_navi_item_parent_toggle_image);
            iconImage = (ImageView) view.findViewById(R.id.main_navi_item_parent_icon_image);
        }
    }

    /**
     * titleText is a TextButton shown for leaf children, and menuText is a TextView shown for
     * children with nested rows.
     */
    private static class ChildViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextButton titleText;
        public TextView menuText;
        public ImageView toggleImage;
        public  View divider;
        public ChildViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.main_navi_item_child_layout);
            titleText = (TextButton) view.findViewById(R.id.main_navi_item_child_title_text);
            menuText = (TextView) view.findViewById(R.id.main_navi_item_child_menu_text);
            toggleImage = (ImageView) view.findViewById(R.id.main_navi_item_child_toggle_image);
            divider = view.findViewById(R.id.main_navi_item_child_view_divider);
        }
    }

    /**
     * Holds only the row layout and title, because grandchild rows have no icon or toggle.
     */
    private static class ChildOfChildViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextButton titleText;
        public ChildOfChildViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.main_navi_item_child_of_child_layout);
            titleText = (TextButton) view.findViewById(R.id.main_navi_item_child_of_child_title_text);
        }
    }

    /**
     * The icon is filled through its background rather than its image source by
     * bindOutSideAppViewHolder.
     */
    private static class OutSideAppViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public ImageView icon;
        public TextButton titleText;

        public OutSideAppViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.main_navi_item_outside_app_layout);
            icon = (ImageView) view.findViewById(R.id.main_navi_item_outside_app_icon);
            titleText = (TextButton) view.findViewById(R.id.main_navi_item_outside_title_text);
        }
    }

    /**
     * Holds no views, since hidden rows are never bound.
     */
    private static class HideViewHolder extends RecyclerView.ViewHolder {
        public HideViewHolder(View view) {
            super(view);
        }
    }
}
