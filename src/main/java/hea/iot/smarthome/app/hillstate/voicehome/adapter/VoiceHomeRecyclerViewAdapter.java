/*
 * Binds voice-assistant replies, each an HAEvhRes, to rows of a RecyclerView that all inflate one
 * item layout with a block for each kind of reply. onBindViewHolder passes each item to
 * bindUserItem. bindUserItem hides every optional block, fills in the quoted user utterance and
 * the reply text, then calls dispatchViewType, which picks one binder by the reply's view type.
 * Weather and fine-dust replies go on to bindWeather, which picks a sub-block by intent type.
 * Holders are recycled, so each binder resets visibility before showing its own block, and addItem
 * grows the caller's list in place.
 */
package hea.iot.smarthome.app.hillstate.voicehome.adapter;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.animation.LayoutTransition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.common.CommonOpener;
import hea.iot.smarthome.app.hillstate.common.Settings;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.base.BaseActivity;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.ui.layout.AlphaLinearLayout;
import hea.iot.smarthome.app.hillstate.common.ui.textview.WrapTextView;
import hea.iot.smarthome.app.hillstate.voicehome.VoiceHomeIconManager;
import hea.iot.smarthome.app.hillstate.voicehome.bean.SttResponseDTO.HAEvhRes;
import hea.iot.smarthome.app.hillstate.voicehome.bean.SttResponseDTO.ViewTypeData;

import java.util.List;

/**
 * There is a single view type, because getItemViewType is not overridden. Every holder comes from
 * onCreateViewHolder as an ItemViewHolder, and all differences between replies come from toggling
 * visibility inside that one layout.
 */
public class VoiceHomeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are values of HAEvhRes.getViewType(), matched exactly by the switch in
     * dispatchViewType. Weather and finedust share one binder, and so do the two link kinds.
     */
    private static final String VIEW_TYPE_HIGHLIGHT = "highlight";
    private static final String VIEW_TYPE_TEXT = "text";
    private static final String VIEW_TYPE_WEATHER = "weather";
    private static final String VIEW_TYPE_DEVICE = "device";
    private static final String VIEW_TYPE_INTERNAL_LINK = "internal_link";
    private static final String VIEW_TYPE_EXTERNAL_LINK = "external_link";
    private static final String VIEW_TYPE_FINE_DUST = "finedust";
    /**
     * These are values of HAEvhRes.getIntentType(), used only inside bindWeather to choose a dust
     * or weather sub-block. Yesterday and today both map to the today layout.
     */
    private static final String DUST_TYPE_TODAY = "finedust_today";
    private static final String DUST_TYPE_TOMORROW = "finedust_tomorrow";
    private static final String WEATHER_TYPE_TODAY = "weather_today";
    private static final String WEATHER_TYPE_YESTERDAY = "weather_yesterday";
    private static final String WEATHER_TYPE_TOMORROW = "weather_tomorrow";

    /**
     * This is the caller's list object, stored without copying, so items added through addItem
     * also appear in the caller's list. getItemCount treats null as empty, while the add and get
     * methods need a real list.
     */
    private List<HAEvhRes> items;
    /**
     * Holds the empty layout of the holder bound most recently; bindUserItem replaces it on every
     * bind and getEmptyLayout hands it out.
     */
    private LinearLayout emptyLayout;
    /**
     * Passed to each new ItemViewHolder to decide whether its item layout animates CHANGING
     * transitions.
     */
    private boolean animateTransition;

    public VoiceHomeRecyclerViewAdapter(List<HAEvhRes> items, boolean animateTransition) {
        this.items = items;
        this.animateTransition = animateTransition;
    }

    /**
     * Chooses the content block by view type. Every branch sets the visibility of the reply text
     * view, so a recycled holder never keeps the previous item's setting. Any unrecognised type is
     * handled like text: it shows only the reply text, and only when the result is non-empty.
     */
    private void dispatchViewType(ItemViewHolder holder, HAEvhRes res) {
        HLogManager.d("dev.sample", "[checkViewType]" + res.getViewType());
        String viewType = Utils.nullCheck(res.getViewType());
        switch (viewType) {
            case VIEW_TYPE_HIGHLIGHT:
                bindHighlight(holder, res);
                break;
            case VIEW_TYPE_WEATHER:
            case VIEW_TYPE_FINE_DUST:
                bindWeather(holder, res);
                break;
            case VIEW_TYPE_DEVICE:
                bindDevice(holder, res);
                break;
            case VIEW_TYPE_INTERNAL_LINK:
            case VIEW_TYPE_EXTERNAL_LINK:
                bindLink(holder, res);
                break;
            case VIEW_TYPE_TEXT:
            default:
                ItemViewHolder.getUserText2(holder).setVisibility(Utils.isEmpty(res.getResult()) ? GONE : VISIBLE);
                break;
        }
    }

    /**
     * Fills the header shared by the weather and dust blocks. The source line joins the date, a
     * fixed suffix and the source: date D and source S give D, a space and the suffix, then a
     * comma, a space and S. With only S it reads as a comma and S, and with neither it is empty.
     */
    private void bindWeatherDustTitle(ItemViewHolder holder, HAEvhRes res) {
        ItemViewHolder.getUserText2(holder).setVisibility(GONE);

        ViewTypeData viewTypeData = res.getViewTypeData();
        // Title and area are set without a null check, so the view-type data must be non-null
        // here, unlike in bindDevice and bindHighlight.
        ItemViewHolder.getDustWeatherTitle(holder).setText(viewTypeData.getTitle());
        ItemViewHolder.getDustWeatherAddress(holder).setText(viewTypeData.getArea());

        String dateSource = "";
        dateSource += (Utils.isEmpty(viewTypeData.getDate()) ? "" : viewTypeData.getDate() + " 기준");
        dateSource += (Utils.isEmpty(viewTypeData.getSource()) ? "" : ", " + viewTypeData.getSource());
        ItemViewHolder.getDustWeatherSource(holder).setText(dateSource);
    }

    /**
     * The today row and the tomorrow icon both sit inside dustLayout, and a recycled holder may
     * have shown either one, so this shows the row and hides the icon. Fine dust and ultra-fine
     * dust each get an icon chosen from their grade, plus a text value.
     */
    private void bindDustToday(ItemViewHolder holder, HAEvhRes res) {
        ViewTypeData viewTypeData = res.getViewTypeData();
        ItemViewHolder.getDustLayout(holder).setVisibility(VISIBLE);
        ItemViewHolder.getDustTodayLayout(holder).setVisibility(VISIBLE);
        ItemViewHolder.getDustTomorrowIcon(holder).setVisibility(GONE);

        ItemViewHolder.getDustTodayIcon(holder).setImageResource(VoiceHomeIconManager.getDustIcon(viewTypeData.getFinedustGrade()));
        ItemViewHolder.getDustTodayUltraIcon(holder).setImageResource(VoiceHomeIconManager.getDustIcon(viewTypeData.getUltraFinedustGrade()));
        ItemViewHolder.getDustTodayValue(holder).setText(viewTypeData.getFinedustValue());
        ItemViewHolder.getDustTodayUltraValue(holder).setText(viewTypeData.getUltraFinedustValue());
    }

    /**
     * The reverse of bindDustToday: it hides the today row and shows one icon chosen from the fine
     * dust grade only. No ultra-fine grade or numeric values are shown.
     */
    private void bindDustTomorrow(ItemViewHolder holder, HAEvhRes res) {
        ViewTypeData viewTypeData = res.getViewTypeData();
        ItemViewHolder.getDustLayout(holder).setVisibility(VISIBLE);
        ItemViewHolder.getDustTodayLayout(holder).setVisibility(GONE);
        ItemViewHolder.getDustTomorrowIcon(holder).setVisibility(VISIBLE);
        ItemViewHolder.getDustTomorrowIcon(holder).setImageResource(VoiceHomeIconManager.getDustIcon(viewTypeData.getFinedustGrade()));
    }

    /**
     * Binds one reply. It first sets the parts common to all replies (utterance, reply text, row
     * height, greeting) and then hands over to dispatchViewType, which must come after the resets
     * below so that its visibility changes are not undone.
     */
    private void bindUserItem(ItemViewHolder holder, HAEvhRes res) {
        // 기본 설정

        setEmptyLayout(ItemViewHolder.getEmptyLayout2(holder));
        // The four optional blocks are hidden first so that only the block dispatchViewType later
        // reveals is visible. Without this, a recycled holder could still show the previous
        // reply's highlight, device, link or weather content. The adapter's emptyLayout was just
        // pointed at this holder's empty layout.
        ItemViewHolder.getHighlightLayout(holder).setVisibility(GONE);
        ItemViewHolder.getDeviceLayout(holder).setVisibility(GONE);
        ItemViewHolder.getShortCutLayout(holder).setVisibility(GONE);
        ItemViewHolder.getDustWeatherLayout(holder).setVisibility(GONE);

        String userText = res.getUserItem().getUserText();
        // An empty utterance uses INVISIBLE rather than GONE, so the view keeps its space. A
        // non-empty utterance is shown wrapped by Utils.addDoubleQuotes.
        ItemViewHolder.getEditText(holder).setVisibility(Utils.isEmpty(userText) ? INVISIBLE : VISIBLE);
        userText = Utils.isEmpty(userText) ? "" : Utils.addDoubleQuotes(userText);
        ItemViewHolder.getEditText(holder).setText(userText);
        ItemViewHolder.getUserText2(holder).setText(res.getResult());

        // userText is now either empty or the quoted text, so this test still means "no
        // utterance". With no utterance the item layout fills the parent's height; otherwise it
        // wraps its content. The new LayoutParams replace whatever a recycled holder had.
        int layoutHeight = Utils.isEmpty(userText) ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        ItemViewHolder.getItemLayout(holder).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight));

        // The greeting shows only on the row at adapter position 0. Every other row hides it,
        // including a recycled holder that used to be first.
        boolean isFirst = holder.getAdapterPosition() == 0;
        ItemViewHolder.getHelloText(holder).setVisibility(isFirst ? VISIBLE : GONE);

        // ViewType에 맞춰서 UI 변경
        dispatchViewType(holder, res);
    }

    /**
     * The reply text is hidden before the null check, so a device reply without view-type data
     * shows only the utterance. The icon is chosen from the lower-cased intent type and an "on"
     * flag that is false only when the value equals off, ignoring case. For example, OFF gives
     * false and 50 gives true.
     */
    private void bindDevice(ItemViewHolder holder, HAEvhRes res) {
        ItemViewHolder.getUserText2(holder).setVisibility(GONE);
        ViewTypeData viewTypeData = res.getViewTypeData();
        if (viewTypeData == null) {
            return;
        }

        ItemViewHolder.getDeviceLayout(holder).setVisibility(VISIBLE);
        ItemViewHolder.getDeviceName(holder).setText(viewTypeData.getDeviceName());
        ItemViewHolder.getDeviceSpace(holder).setText(viewTypeData.getSpace());
        ItemViewHolder.getDeviceAttribute(holder).setText(viewTypeData.getAttribute());
        ItemViewHolder.getDeviceValue(holder).setText(viewTypeData.getValue());
        ItemViewHolder.getDeviceIcon(holder).setImageResource(VoiceHomeIconManager.getDeviceIcon(Utils.nullCheck(res.getIntentType()).toLowerCase(), !viewTypeData.getValue().equalsIgnoreCase("off")));
    }

    /**
     * As in bindDevice, the reply text is hidden even when there is no view-type data. The source
     * line is built from the voice_home_source string resource with the source as its argument,
     * and it is hidden when the source is empty.
     */
    private void bindHighlight(ItemViewHolder holder, HAEvhRes res) {
        ItemViewHolder.getUserText2(holder).setVisibility(GONE);

        ViewTypeData viewTypeData = res.getViewTypeData();
        if (viewTypeData == null) {
            return;
        }

        ItemViewHolder.getHighlightLayout(holder).setVisibility(VISIBLE);
        ItemViewHolder.getHighlightTitle(holder).setText(viewTypeData.getTitle());
        ItemViewHolder.getHighlightText(holder).setText(viewTypeData.getHighlight());
        ItemViewHolder.getHighlightSource(holder).setText(holder.itemView.getContext().getString(R.string.voice_home_source, viewTypeData.getSource()));
        ItemViewHolder.getHighlightSource(holder).setVisibility(Utils.isEmpty(viewTypeData.getSource()) ? GONE : VISIBLE);
    }

    /**
     * Link replies keep the reply text visible and add a shortcut row, shown only when the URL is
     * non-empty. The click listener is attached only in that case; a hidden shortcut keeps any
     * listener from an earlier bind but receives no taps while GONE.
     */
    private void bindLink(ItemViewHolder holder, HAEvhRes res) {
        ItemViewHolder.getUserText2(holder).setVisibility(VISIBLE);

        ItemViewHolder.getShortCutLayout(holder).setVisibility(Utils.isEmpty(res.getUrl()) ? GONE : VISIBLE);
        if (!Utils.isEmpty(res.getUrl())) {
            ItemViewHolder.getShortCutLayout(holder).setOnClickListener(new OnOneOffClickListener() {
                @Override
                public void onOneClick(View v) {
                    // The listener reads res again when clicked. Internal links open in the app's
                    // common web view. The only other type that reaches bindLink, external_link,
                    // goes to openExternalWeb with the raw URL.
                    if (Utils.nullCheck(res.getViewType()).equalsIgnoreCase("internal_link")) {
                        // An absolute URL (http or https) opens as it is. Any other URL is a path
                        // appended to Settings.SERVER_CONTEXT.
                        String url = res.getUrl().startsWith("http") ? res.getUrl() : Settings.SERVER_CONTEXT + res.getUrl();
                        CommonOpener.openCommonWebviewActivity(v.getContext(), url);
                    } else {
                        // The view's context is cast to BaseActivity, so the row must be hosted by
                        // a BaseActivity; any other context throws ClassCastException on click.
                        CommonOpener.openExternalWeb((BaseActivity) v.getContext(), res.getUrl());
                    }
                }
            });
        }
    }

    /**
     * Shared binder for the weather and finedust view types. It shows the outer block, hides all
     * three sub-blocks, fills in the header, then reveals one sub-block chosen by intent type. An
     * intent type that matches none of the four constants leaves only the header visible.
     */
    private void bindWeather(ItemViewHolder holder, HAEvhRes res) {
        ItemViewHolder.getUserText2(holder).setVisibility(GONE);
        ItemViewHolder.getDustWeatherLayout(holder).setVisibility(VISIBLE);
        ItemViewHolder.getTodayWeatherLayout(holder).setVisibility(GONE);
        ItemViewHolder.getTomorrowWeatherLayout(holder).setVisibility(GONE);
        ItemViewHolder.getDustLayout(holder).setVisibility(GONE);

        // title
        bindWeatherDustTitle(holder, res);

        // type
        switch (res.getIntentType()) {
            case DUST_TYPE_TODAY:
                bindDustToday(holder, res);
                break;
            case WEATHER_TYPE_YESTERDAY:
            case WEATHER_TYPE_TODAY:
                bindTodayWeather(holder, res);
                break;
            case WEATHER_TYPE_TOMORROW:
                bindTomorrowWeather(holder, res);
                break;
            case DUST_TYPE_TOMORROW:
                bindDustTomorrow(holder, res);
                break;
            default:
                break;
        }
    }

    /**
     * Tomorrow's forecast has morning and afternoon halves. Each half takes its weather text and
     * icon from the morning or afternoon weather string. The lowest temperature goes on the AM
     * side and the highest on the PM side.
     */
    private void bindTomorrowWeather(ItemViewHolder holder, HAEvhRes res) {
        ViewTypeData viewTypeData = res.getViewTypeData();
        ItemViewHolder.getTomorrowWeatherLayout(holder).setVisibility(VISIBLE);

        ItemViewHolder.getTomorrowAmWeather(holder).setText(viewTypeData.getMorningWeather());
        ItemViewHolder.getTomorrowPmWeather(holder).setText(viewTypeData.getAfternoonWeather());

        ItemViewHolder.getTomorrowAmTemp(holder).setText(viewTypeData.getLowestTemp());
        ItemViewHolder.getTomorrowPmTemp(holder).setText(viewTypeData.getHighestTemp());

        ItemViewHolder.getTomorrowAmIcon(holder).setImageResource(VoiceHomeIconManager.getWeatherIcon(viewTypeData.getMorningWeather()));
        ItemViewHolder.getTomorrowPmIcon(holder).setImageResource(VoiceHomeIconManager.getWeatherIcon(viewTypeData.getAfternoonWeather()));
    }

    /**
     * Also used for yesterday's weather. Icon and text both come from the same weather string. The
     * current-temperature row is hidden when that value is empty, while the lowest and highest
     * temperatures are set regardless.
     */
    private void bindTodayWeather(ItemViewHolder holder, HAEvhRes res) {
        ViewTypeData viewTypeData = res.getViewTypeData();
        ItemViewHolder.getTodayWeatherLayout(holder).setVisibility(VISIBLE);
        ItemViewHolder.getTodayIcon(holder).setImageResource(VoiceHomeIconManager.getWeatherIcon(viewTypeData.getWeather()));
        ItemViewHolder.getTodayWeatherText(holder).setText(viewTypeData.getWeather());
        ItemViewHolder.getTodayTempLayout(holder).setVisibility(Utils.isEmpty(viewTypeData.getCurrentTemp()) ? GONE : VISIBLE);
        ItemViewHolder.getTodayTemp(holder).setText(viewTypeData.getCurrentTemp());
        ItemViewHolder.getTodayMinTemp(holder).setText(viewTypeData.getLowestTemp());
        ItemViewHolder.getTodayMaxTemp(holder).setText(viewTypeData.getHighestTemp());
    }

    /**
     * Appends to the shared list and calls notifyDataSetChanged, so there is no insert animation.
     * Every visible row is rebound, which also recomputes the position-0 greeting.
     */
    public void addItem(HAEvhRes res) {
        items.add(res);
        notifyDataSetChanged();
    }

    /**
     * The item is inserted at the position.
     */
    public void addItem(HAEvhRes res, int position) {
        // The list's add shifts later items up, and position must be from 0 to the current size or
        // List.add throws IndexOutOfBoundsException. notifyItemInserted lets RecyclerView animate
        // the new row and bind only that row.
        items.add(position, res);
        notifyItemInserted(position);
    }

    /**
     * Returns the empty layout of the most recently bound holder, or null before any bind has
     * happened.
     */
    public LinearLayout getEmptyLayout() {
        return emptyLayout;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data exists.
        return items == null ? 0 : items.size();
    }

    public List<HAEvhRes> getItems() {
        return items;
    }

    /**
     * Reads the final element. The list must be non-empty, because an empty list makes the index
     * -1.
     */
    public HAEvhRes getLastItem() {
        return items.get(getItemCount() - 1);
    }

    /**
     * Returns the index of the last item, not a count: a size of 3 gives 2, and an empty list
     * gives -1.
     */
    public int getLastItemCount() {
        return items.size() - 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only produces ItemViewHolder instances, so this check always passes.
        // The item is read at the holder's adapter position, the same value bindUserItem uses for
        // the greeting.
        if (holder instanceof ItemViewHolder) {
            bindUserItem((ItemViewHolder) holder, items.get(holder.getAdapterPosition()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is ignored and every row inflates item_voice_home. Passing
        // attachToRoot as false leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_home, parent, false);
        return new ItemViewHolder(view, animateTransition);
    }

    /**
     * bindUserItem calls this on every bind, so a value set from outside is replaced at the next
     * bind.
     */
    public void setEmptyLayout(LinearLayout layout) {
        this.emptyLayout = layout;
    }

    /**
     * Looks up every view of item_voice_home once per holder so binding does not repeat
     * findViewById. The adapter reaches the cached views through the private static getters,
     * passing the holder as an argument.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout emptyLayout;
        private LinearLayout itemLayout;
        private TextView helloText;
        private WrapTextView editText;
        private WrapTextView userText;
        private LinearLayout highlightLayout;
        private TextView highlightTitle;
        private TextView highlightText;
        private TextView highlightSource;
        private LinearLayout deviceLayout;
        private TextView deviceName;
        private TextView deviceSpace;
        private TextView deviceAttribute;
        private TextView deviceValue;
        private ImageView deviceIcon;
        private AlphaLinearLayout shortCutLayout;
        private LinearLayout dustWeatherLayout;
        private LinearLayout todayWeatherLayout;
        private LinearLayout tomorrowWeatherLayout;
        private LinearLayout dustLayout;
        private TextView dustWeatherTitle;
        private TextView dustWeatherAddress;
        private TextView dustWeatherSource;
        private TextView todayWeatherText;
        private TextView todayTemp;
        private TextView todayMinTemp;
        private TextView todayMaxTemp;
        private ImageView todayIcon;
        private LinearLayout todayTempLayout;
        private TextView tomorrowAmWeather;
        private TextView tomorrowPmWeather;
        private TextView tomorrowAmTemp;
        private TextView tomorrowPmTemp;
        private ImageView tomorrowAmIcon;
        private ImageView tomorrowPmIcon;
        private ImageView dustTomorrowIcon;
        private ImageView dustTodayIcon;
        private ImageView dustTodayUltraIcon;
        private TextView dustTodayValue;
        private TextView dustTodayUltraValue;
        private LinearLayout dustTodayLayout;

        /**
         * The root itemView must be a ViewGroup with a LayoutTransition, and itemLayout must have
         * one when animateTransition is true, because both are used directly below.
         */
        public ItemViewHolder(@NonNull View itemView, boolean animateTransition) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_voice_item_layout);
            emptyLayout = itemView.findViewById(R.id.item_voice_home_empty_layout);
            helloText = itemView.findViewById(R.id.item_voice_home_hello_text);
            editText = itemView.findViewById(R.id.item_voice_home_edit);
            userText = itemView.findViewById(R.id.item_voice_home_text);

            highlightLayout = itemView.findViewById(R.id.item_voice_home_highlight_type_layout);
            highlightTitle = itemView.findViewById(R.id.item_voice_home_highlight_type_title_text);
            highlightText = itemView.findViewById(R.id.item_voice_home_highlight_type_highlight_text);
            highlightSource = itemView.findViewById(R.id.item_voice_home_highlight_type_source_text);

            deviceLayout = itemView.findViewById(R.id.item_voice_home_device_type_layout);
            deviceName = itemView.findViewById(R.id.item_voice_home_device_type_name_text);
            deviceSpace = itemView.findViewById(R.id.item_voice_home_device_type_space_text);
            deviceAttribute = itemView.findViewById(R.id.item_voice_home_device_type_key_text);
            deviceValue = itemView.findViewById(R.id.item_voice_home_device_type_value_text);
            deviceIcon = itemView.findViewById(R.id.item_voice_home_device_type_icon_image);

            shortCutLayout = itemView.findViewById(R.id.item_voice_home_short_cut_layout);

            dustWeatherLayout = itemView.findViewById(R.id.item_voice_home_weather_dust_type_layout);
            todayWeatherLayout = itemView.findViewById(R.id.item_voice_home_weather_today_layout);
            tomorrowWeatherLayout = itemView.findViewById(R.id.item_voice_home_weather_tomorrow_layout);
            dustLayout = itemView.findViewById(R.id.item_voice_home_dust_layout);
            dustWeatherTitle = itemView.findViewById(R.id.item_voice_home_weather_dust_type_title_text);
            dustWeatherAddress = itemView.findViewById(R.id.item_voice_home_weather_dust_type_address_text);
            dustWeatherSource = itemView.findViewById(R.id.item_voice_home_weather_dust_type_source_text);

            todayWeatherText = itemView.findViewById(R.id.item_voice_home_weather_today_weather_text);
            todayTemp = itemView.findViewById(R.id.item_voice_home_weather_today_temp_text);
            todayMinTemp = itemView.findViewById(R.id.item_voice_home_weather_today_min_temp_text);
            todayMaxTemp = itemView.findViewById(R.id.item_voice_home_weather_today_max_temp_text);
            todayIcon = itemView.findViewById(R.id.item_voice_home_weather_today_icon_image);
            todayTempLayout = itemView.findViewById(R.id.item_voice_home_weather_today_temp_layout);

            tomorrowAmWeather = itemView.findViewById(R.id.item_voice_home_weather_tomorrow_am_weather_text);
            tomorrowPmWeather = itemView.findViewById(R.id.item_voice_home_weather_tomorrow_pm_weather_text);
            tomorrowAmTemp = itemView.findViewById(R.id.item_voice_home_weather_tomorrow_am_temp_text);
            tomorrowPmTemp = itemView.findViewById(R.id.item_voice_home_weather_tomorrow_pm_temp_text);
            tomorrowAmIcon = itemView.findViewById(R.id.item_voice_home_weather_tomorrow_am_image);
            tomorrowPmIcon = itemView.findViewById(R.id.item_voice_home_weather_tomorrow_pm_image);

            dustTomorrowIcon = itemView.findViewById(R.id.item_voice_home_dust_tomorrow_icon_image);
            dustTodayIcon = itemView.findViewById(R.id.item_voice_home_dust_today_dust_image);
            dustTodayUltraIcon = itemView.findViewById(R.id.item_voice_home_dust_today_ultra_dust_image);
            dustTodayValue = itemView.findViewById(R.id.item_voice_home_dust_today_dust_value_text);
            dustTodayUltraValue = itemView.findViewById(R.id.item_voice_home_dust_today_ultra_dust_value_text);
            dustTodayLayout = itemView.findViewById(R.id.item_voice_home_dust_today_layout);

            // Turning off parent-hierarchy animation stops the root's transition from animating
            // the RecyclerView and other ancestors when a row changes size.
            enableLayoutTransition(animateTransition);
            ((ViewGroup) itemView).getLayoutTransition().setAnimateParentHierarchy(false);
        }

        /**
         * Each static getter returns one cached view of the given holder and does nothing else.
         */
        private static TextView getTodayMaxTemp(ItemViewHolder holder) {
            return holder.todayMaxTemp;
        }

        private static TextView getTodayMinTemp(ItemViewHolder holder) {
            return holder.todayMinTemp;
        }

        private static TextView getTodayTemp(ItemViewHolder holder) {
            return holder.todayTemp;
        }

        private static ImageView getTodayIcon(ItemViewHolder holder) {
            return holder.todayIcon;
        }

        private static LinearLayout getTodayWeatherLayout(ItemViewHolder holder) {
            return holder.todayWeatherLayout;
        }

        private static LinearLayout getTodayTempLayout(ItemViewHolder holder) {
            return holder.todayTempLayout;
        }

        private static TextView getTodayWeatherText(ItemViewHolder holder) {
            return holder.todayWeatherText;
        }

        private static ImageView getTomorrowAmIcon(ItemViewHolder holder) {
            return holder.tomorrowAmIcon;
        }

        private static TextView getTomorrowAmTemp(ItemViewHolder holder) {
            return holder.tomorrowAmTemp;
        }

        private static TextView getTomorrowAmWeather(ItemViewHolder holder) {
            return holder.tomorrowAmWeather;
        }

        private static LinearLayout getTomorrowWeatherLayout(ItemViewHolder holder) {
            return holder.tomorrowWeatherLayout;
        }

        private static ImageView getTomorrowPmIcon(ItemViewHolder holder) {
            return holder.tomorrowPmIcon;
        }

        private static TextView getTomorrowPmTemp(ItemViewHolder holder) {
            return holder.tomorrowPmTemp;
        }

        private static TextView getTomorrowPmWeather(ItemViewHolder holder) {
            return holder.tomorrowPmWeather;
        }

        private static TextView getHelloText(ItemViewHolder holder) {
            return holder.helloText;
        }

        /**
         * LayoutTransition leaves the CHANGING type disabled by default. Enabling it animates
         * children of itemLayout whose bounds change for reasons other than being added or
         * removed.
         */
        private void enableLayoutTransition(boolean enable) {
            if (enable) {
                itemLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            }
        }

        private static ImageView getDeviceIcon(ItemViewHolder holder) {
            return holder.deviceIcon;
        }

        private static TextView getDeviceAttribute(ItemViewHolder holder) {
            return holder.deviceAttribute;
        }

        private static LinearLayout getDeviceLayout(ItemViewHolder holder) {
            return holder.deviceLayout;
        }

        private static TextView getDeviceName(ItemViewHolder holder) {
            return holder.deviceName;
        }

        private static TextView getDeviceSpace(ItemViewHolder holder) {
            return holder.deviceSpace;
        }

        private static TextView getDeviceValue(ItemViewHolder holder) {
            return holder.deviceValue;
        }

        private static LinearLayout getDustLayout(ItemViewHolder holder) {
            return holder.dustLayout;
        }

        private static ImageView getDustTodayIcon(ItemViewHolder holder) {
            return holder.dustTodayIcon;
        }

        private static TextView getDustTodayValue(ItemViewHolder holder) {
            return holder.dustTodayValue;
        }

        private static LinearLayout getDustTodayLayout(ItemViewHolder holder) {
            return holder.dustTodayLayout;
        }

        private static ImageView getDustTodayUltraIcon(ItemViewHolder holder) {
            return holder.dustTodayUltraIcon;
        }

        private static TextView getDustTodayUltraValue(ItemViewHolder holder) {
            return holder.dustTodayUltraValue;
        }

        private static ImageView getDustTomorrowIcon(ItemViewHolder holder) {
            return holder.dustTomorrowIcon;
        }

        /**
         * Returns the holder's emptyLayout view, which bindUserItem passes to the adapter's
         * setEmptyLayout.
         */
        private static LinearLayout getEmptyLayout2(ItemViewHolder holder) {
            return holder.emptyLayout;
        }

        private static LinearLayout getHighlightLayout(ItemViewHolder holder) {
            return holder.highlightLayout;
        }

        private static TextView getHighlightText(ItemViewHolder holder) {
            return holder.highlightText;
        }

        private static TextView getHighlightSource(ItemViewHolder holder) {
            return holder.highlightSource;
        }

        private static TextView getHighlightTitle(ItemViewHolder holder) {
            return holder.highlightTitle;
        }

        private static LinearLayout getItemLayout(ItemViewHolder holder) {
            return holder.itemLayout;
        }

        /**
         * The shortcut row, which bindLink shows only for link replies that have a URL.
         */
        private static AlphaLinearLayout getShortCutLayout(ItemViewHolder holder) {
            return holder.shortCutLayout;
        }

        private static WrapTextView getEditText(ItemViewHolder holder) {
            return holder.editText;
        }

        /**
         * Returns the userText view, which shows the reply result. Each branch of dispatchViewType
         * sets its visibility.
         */
        private static WrapTextView getUserText2(ItemViewHolder holder) {
            return holder.userText;
        }

        private static LinearLayout getDustWeatherLayout(ItemViewHolder holder) {
            return holder.dustWeatherLayout;
        }

        private static TextView getDustWeatherAddress(ItemViewHolder holder) {
            return holder.dustWeatherAddress;
        }

        private static TextView getDustWeatherSource(ItemViewHolder holder) {
            return holder.dustWeatherSource;
        }

        private static TextView getDustWeatherTitle(ItemViewHolder holder) {
            return holder.dustWeatherTitle;
        }
    }
}
