/*
 * Shows terms as one flat list in which each title row is followed by its contents rows, and a
 * title's arrow collapses or expands those rows by moving them between the list and the title's
 * invisibleChildren list. Title rows hold the agreement checkbox: each change updates the item's
 * checked flag and then, posted to the main looper, sets the outer all-agree checkbox from
 * isValidAllCheck. AD and RM titles are linked: AD cannot be checked unless some RM is checked,
 * and unchecking RM also unchecks the first checked AD. PI titles are forced checked with their
 * checkbox hidden. Contents rows render HTML in a WebView.
 */
package hea.iot.smarthome.app.hillstate.auth;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import hea.iot.smarthome.app.hillstate.R;
import hea.iot.smarthome.app.hillstate.auth.bean.TermsItemDTO;
import hea.iot.smarthome.app.hillstate.common.Utils;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnItemClickListener;
import hea.iot.smarthome.app.hillstate.common.interfaces.OnOneOffClickListener;
import hea.iot.smarthome.app.hillstate.common.logging.HLogManager;
import hea.iot.smarthome.app.hillstate.common.ui.dialog.bean.ValidationTypeItemDTO;
import hea.iot.smarthome.app.hillstate.common.ui.textview.OnlyAlphaTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TermsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type values compared against TermsItemDTO.getType(); hideChildren uses the literal 1
	 * for TYPE_CONTENTS.
	 */
	public static final int TYPE_TITLE = 0;
	public static final int TYPE_CONTENTS = 1;

	private static final String TAG = "TermsListAdapter";

	/**
	 * The caller's list, changed in place by showChildren and hideChildren; getItems returns this
	 * same reference.
	 */
	private List<TermsItemDTO> items;
	/**
	 * Outer all-agree checkbox, re-set after every title checkbox change.
	 */
	private CheckBox checkBox;
	private OnItemClickListener itemClickListener;
	/**
	 * Main-looper handler used to run the all-agree update after the change callback returns.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public TermsListAdapter(List<TermsItemDTO> items, CheckBox checkBox, OnItemClickListener clickListener) {
		this.items = items;
		this.checkBox = checkBox;
		this.itemClickListener = clickListener;
		// Without a validation listener, a rejected AD check is still reverted but nothing is
		// reported.
		this.validationListener = null;
	}

	/**
	 * Reinserts the stored children directly after the title, in stored order; e.g. a title at
	 * index 2 with 3 children puts them at 3, 4 and 5 and reports range (3, 3). The for-each needs
	 * a non-null invisibleChildren, and setting it to null afterwards marks the title as expanded.
	 */
	private void showChildren(TermsItemDTO item) {
		int startPosition = items.indexOf(item) + 1;
		int count = 0;
		for (TermsItemDTO invisibleChild : item.getInvisibleChildren()) {
			items.add(startPosition + count, invisibleChild);
			count++;
		}
		notifyItemRangeInserted(startPosition, count);

		item.setInvisibleChildren(null);
	}

	private final TermsValidationListener validationListener;

	public TermsListAdapter(List<TermsItemDTO> items, CheckBox checkBox, OnItemClickListener clickListener, TermsValidationListener validationListener) {
		this.items = items;
		this.checkBox = checkBox;
		this.itemClickListener = clickListener;
		this.validationListener = validationListener;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getType();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		final int adapterPosition = holder.getAdapterPosition();
		TermsItemDTO item = this.items.get(adapterPosition);
		switch (item.getType()) {
			case TermsListAdapter.TYPE_TITLE:
				bindTitleViewHolder(holder, item);
				break;
			case TermsListAdapter.TYPE_CONTENTS:
				bindContentsViewHolder(holder, item);
				break;
		}
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view;
		switch (viewType) {
			case TermsListAdapter.TYPE_TITLE:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.terms_title_item_view, parent, false);
				return new TermsTitleViewHolder(view);

			case TermsListAdapter.TYPE_CONTENTS:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.terms_contents_item_view, parent, false);
				return new TermsContentsViewHolder(view);

			default:
				return null;
		}
	}

	@SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
	@SuppressWarnings("deprecation")
	private void bindContentsViewHolder(RecyclerView.ViewHolder holder, TermsItemDTO item) {
		if (holder instanceof TermsContentsViewHolder) {
			final TermsContentsViewHolder contentsHolder = (TermsContentsViewHolder) holder;
			Utils.settingWebView(contentsHolder.webView);

			// The summary path needs a PI or TP terms type (case-insensitive) and a non-empty
			// summary; otherwise the full contents are shown.
			boolean makeSummary = (Utils.nullCheck(item.getTermsType()).equalsIgnoreCase("PI") || Utils.nullCheck(item.getTermsType()).equalsIgnoreCase("TP"))
					&& !Utils.isEmpty(item.getSummary());

			contentsHolder.webView.setEnabled(!makeSummary);

			if (!makeSummary) {
				// Only full-contents rows get the fixed WebView height from resources; summary
				// rows keep the layout's own height.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentsHolder.contentsLayout.getLayoutParams();
				params.height = contentsHolder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.terms_item_item_web_view_height);
				contentsHolder.contentsLayout.setLayoutParams(params);
			}

			String helloText = (makeSummary) ? item.getSummary() : item.getContents();

			// Three line breaks are appended to the HTML, which adds blank space below the
			// rendered text.
			contentsHolder.webView.loadDataWithBaseURL(null, Utils.nullCheck(helloText + "<br />" + "<br />" + "<br />"), "text/html", null, null);
			contentsHolder.webView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Stops the ancestor views, such as the RecyclerView, from taking over the
					// touch stream so the WebView can scroll its own content; returning false lets
					// the WebView still handle the event.
					view.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			// The detail link only appears in summary mode, and it reports the row's current
			// adapter position rather than the position it was bound at.
			contentsHolder.detailText.setVisibility((makeSummary) ? View.VISIBLE : View.GONE);
			contentsHolder.detailText.setOnClickListener(new OnOneOffClickListener() {
				@Override
				public void onOneClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClickListener(holder.getAdapterPosition());
					}
				}
			});
		}
	}

	private void bindTitleViewHolder(RecyclerView.ViewHolder holder, TermsItemDTO item) {
		TermsTitleViewHolder titleViewHolder = (TermsTitleViewHolder) holder;
		titleViewHolder.item = item;
		// The suffix appended to the title depends only on the mandatory flag.
		String optionalString = (item.isMandatory()) ? titleViewHolder.itemView.getContext().getString(R.string.HD_0401_03) : titleViewHolder.itemView.getContext().getString(R.string.UNKNOWN_CODE_19);
		String title = item.getTitle().equalsIgnoreCase(titleViewHolder.itemView.getContext().getString(R.string.HD_7901_06)) ? titleViewHolder.itemView.getContext().getString(R.string.HD2_0701_04) : item.getTitle();
		// PI rows use a fixed heading with no suffix, so the span below is only applied to non-PI
		// rows.
		String titleWithOptional = (item.getTermsType().equalsIgnoreCase("PI")) ? "개인정보 수집 이용 안내문" : title + " " + optionalString;
		SpannableStringBuilder ssb = new SpannableStringBuilder(titleWithOptional);

		if (item.isMandatory() && !item.getTermsType().equalsIgnoreCase("PI")) { // 개인정보수집 이용과 제 3자 제공 동의(PI)에서는 필수 표시 불필요
			// Colors the first occurrence of the suffix text, which is normally the appended
			// suffix at the end of the title.
			ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(titleViewHolder.itemView.getContext(), R.color.color_edit_text_error_bg)), titleWithOptional.indexOf(optionalString), titleWithOptional.indexOf(optionalString) + optionalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (item.getTermsType().equalsIgnoreCase("PI")) {
			// The old listener is removed before setChecked so that a recycled holder does not
			// fire its previous item's logic.
			titleViewHolder.checkBox.setOnCheckedChangeListener(null);
			titleViewHolder.checkBox.setChecked(true); // PI는 무조건 체크
			item.setChecked(true);
			titleViewHolder.checkBox.setVisibility(View.GONE);
			titleViewHolder.titleText.setText(ssb);
		} else {
			titleViewHolder.checkBox.setVisibility(View.VISIBLE);
			titleViewHolder.checkBox.setText(ssb);
			// Same listener reset as in the PI branch, so that binding does not count as a user
			// change.
			titleViewHolder.checkBox.setOnCheckedChangeListener(null);
			titleViewHolder.checkBox.setChecked(item.isChecked());
			titleViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				private boolean isRmTerms(TermsItemDTO termsItemDTO) {
					return "RM".equalsIgnoreCase(termsItemDTO.getTermsType());
				}

				private boolean isTermsChecked(TermsItemDTO termsItemDTO) {
					return termsItemDTO.isChecked();
				}

				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					// [기기 및 마케팅 정보활용 동의]의 경우 수신동의시 [기기 정보활용 동의]동의 처리
					// [기기 및 마케팅 정보활용 동의] 수신동의 체크 박스를 해제할 시에 [기기 정보활용 동의]의 체크 박스를 해제 처리한다.
					if ("AD".equalsIgnoreCase(item.getTermsType()) && b) {
						// Checks whether any RM title anywhere in the list is currently checked.
						boolean isRmChecked = getItems().stream().filter(this::isRmTerms).anyMatch(this::isTermsChecked);
						HLogManager.i(TAG, "isRmChecked : " + isRmChecked);

						// [기기 정보활용 동의]가 체크되어 있지 않을때 알림창 띄우기
						if (!isRmChecked) {
							// Rejecting the check resets the flag and rebinds the row so the
							// visible checkbox goes back to unchecked, then reports this title and
							// returns without updating the all-agree box.
							item.setChecked(false);
							notifyItemChanged(titleViewHolder.getAdapterPosition());
							if (validationListener != null) {
								validationListener.onInValidTerms(new ArrayList<>(Collections.singletonList(new ValidationTypeItemDTO(item.getTitle()))));
							}
							return;
						}
					} else if ("RM".equalsIgnoreCase(item.getTermsType()) && !b) {
						// Only the first checked AD item found is unchecked and refreshed; its own
						// listener is not triggered because the change goes through the data and a
						// rebind.
						List<TermsItemDTO> items = getItems();
						for (int idx = 0; idx < items.size(); idx++) {
							TermsItemDTO terms = items.get(idx);
							if ("AD".equalsIgnoreCase(terms.getTermsType()) && terms.isChecked()) {
								terms.setChecked(false);
								notifyItemChanged(idx);
								break;
							}
						}
					}

					// The flag is stored before the post, so isValidAllCheck sees this change when
					// the runnable runs.
					item.setChecked(b);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (isValidAllCheck()) {
								checkBox.setChecked(true);
							} else {
								checkBox.setChecked(false);
							}
						}
					});
				}
			});
		}
		// Tapping the empty area acts like tapping the expand arrow.
		titleViewHolder.emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				titleViewHolder.detailImage.performClick();
			}
		});
		// A null invisibleChildren means the children are currently shown in the list.
		if (item.invisibleChildren == null) {
			titleViewHolder.detailImage.setImageResource(R.drawable.input_sel_close);
		} else {
			titleViewHolder.detailImage.setImageResource(R.drawable.input_sel_normal);

		}
		titleViewHolder.detailImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Currently expanded, so collapse; otherwise expand.
				if (item.getInvisibleChildren() == null) {
					hideChildren(item);
					titleViewHolder.detailImage.setImageResource(R.drawable.input_sel_normal);
					titleViewHolder.detailImage.animate().setDuration(200).rotation(0);
				} else {
					showChildren(item);
					titleViewHolder.detailImage.setImageResource(R.drawable.input_sel_normal);
					titleViewHolder.detailImage.animate().setDuration(200).rotation(180);

					item.setInvisibleChildren(null);
				}
			}
		});
	}

	// 자식을 리스트에서 뺀다.
	private void hideChildren(TermsItemDTO item) {
		// Removes the run of contents rows after the title, stopping at the next title or the end
		// of the list. E.g. with title, contents, contents, title: startPosition is 1, remove(1)
		// runs twice as the list shifts, and range (1, 2) is reported. The title is located with
		// indexOf, which returns its first match.
		item.setInvisibleChildren(new ArrayList<>());

		int startPosition = items.indexOf(item) + 1;
		int count = 0;
		while (items.size() > startPosition && items.get(startPosition).getType() == 1) {
			item.getInvisibleChildren().add(items.remove(startPosition));
			count++;
		}

		notifyItemRangeRemoved(startPosition, count);
	}

	public static class TermsTitleViewHolder extends RecyclerView.ViewHolder {
		public CheckBox checkBox;
		public TextView titleText;
		public ImageView detailImage;
		public View emptyView;
		public TermsItemDTO item;

		public TermsTitleViewHolder(View itemView) {
			super(itemView);

			checkBox = itemView.findViewById(R.id.terms_title_item_check_box);
			titleText = itemView.findViewById(R.id.terms_title_item_title_text);
			emptyView = itemView.findViewById(R.id.terms_title_item_empty_view);
			detailImage = itemView.findViewById(R.id.terms_title_item_detail_text);
		}
	}

	public static class TermsContentsViewHolder extends RecyclerView.ViewHolder {
		public WebView webView;
		public OnlyAlphaTextView detailText;
		public LinearLayout contentsLayout;

		public TermsContentsViewHolder(View itemView) {
			super(itemView);

			webView = itemView.findViewById(R.id.terms_contents_item_text);
			detailText = itemView.findViewById(R.id.terms_contents_terms_detail_text);
			contentsLayout = itemView.findViewById(R.id.terms_contents_layout);
		}
	}

	/**
	 * True when every title row is checked, counting PI rows, whose flag binding forces to true;
	 * also true for an empty list. Collapsed rows are contents only, so no title is skipped.
	 */
	public boolean isValidAllCheck() {
		for (int i = 0; i < this.items.size(); i++) {
			if (this.items.get(i).getType() == TermsListAdapter.TYPE_TITLE) {
				if (!this.items.get(i).isChecked()) {
					return false;
				}
			}
		}
		return true;
	}

	public List<TermsItemDTO> getItems() {
		return items;
	}

	/**
	 * Sets every title's flag and refreshes those rows. Rebinding clears each listener before
	 * setChecked, so AD/RM linking does not run here; PI rows bound again are reset to checked.
	 */
	public void typeTitleNotifyDataSetChanged(boolean isChecked) {
		for (int i = 0; i < items.size(); i++) {
			if (this.items.get(i).getType() == TermsListAdapter.TYPE_TITLE) {
				items.get(i).setChecked(isChecked);
				notifyItemChanged(i);
			}
		}
	}

	/**
	 * Receives the titles of rejected terms; this adapter always passes a one-element list.
	 */
	public interface TermsValidationListener {
		void onInValidTerms(List<ValidationTypeItemDTO> invalidTerms);
	}
}
