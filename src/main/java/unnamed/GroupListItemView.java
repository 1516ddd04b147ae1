package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import countdown.calendar.lite.R;
import countdown.events.AMain;

/**
 * Shows a single row/item in the group list
 */
public final class GroupListItemView extends RelativeLayout {
	
	/**
	 * Package-private so the listeners read the group bound at click time; bind may replace it.
	 */
	GroupItem group;
	
	private Context context;
	private int mode;
	private LinearLayout actionsLayout;
	private LinearLayout contentLayout;
	private TextView nameView;
	private LinearLayout deleteButton;
	private final int minHeight = FormatSettings.dp8;
	private LinearLayout editButton;
	private TextView addLabel;
	
	// paddings
	private final int collapsedPadding = FormatSettings.defaultPadding;
	private final int expandedLeftPadding = FormatSettings.dp8;
	/**
	 * Used as the right padding in both states, keeping rowHeight plus defaultPadding free at the
	 * right.
	 */
	private final int expandedRightPadding = FormatSettings.rowHeight + FormatSettings.defaultPadding;

	public GroupListItemView(Context context, Button openConfirmedButton) {
		super(context);
		this.context = context;
		
		// main layout
		setMinimumHeight(minHeight);
		setBackgroundResource(R.drawable.bckgr_2);
		
		// content layout
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);

		// label for "add" action
		addLabel = new TextView(context);
		addLabel.setTextColor(context.getResources().getColor(R.color.text_dark_1));
		addLabel.setText(R.string.add);
		addLabel.setSingleLine();
		addLabel.setGravity(Gravity.CENTER_VERTICAL);
		addLabel.setVisibility(View.INVISIBLE);
		addLabel.setMinimumHeight(minHeight);
		
		// group name
		nameView = new TextView(context);
		nameView.setTextColor(context.getResources().getColor(R.color.text_dark_1));
		nameView.setGravity(Gravity.CENTER_VERTICAL);
		nameView.setSingleLine();
		nameView.setMinimumHeight(minHeight);
		
		// delete button
		deleteButton = new LinearLayout(context);
		deleteButton.setBackgroundResource(R.drawable.ic_menu_delete_2);
		deleteButton.setVisibility(View.INVISIBLE);
		deleteButton.setOnClickListener(new DeleteGroupListener(this, context, openConfirmedButton));
		
		// edit button
		editButton = new LinearLayout(context);
		editButton.setVisibility(View.INVISIBLE);
		editButton.setMinimumHeight(minHeight);
		editButton.setOnClickListener(new EditGroupListener(this, context));
		
		// arrow and actions (edit button)
		actionsLayout = new LinearLayout(context);
		actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
		actionsLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		actionsLayout.setPadding(0, 0, FormatSettings.textPadding, 0);
		actionsLayout.setMinimumHeight(minHeight);
		
		LinearLayout arrowWrapper = new LinearLayout(context);
		arrowWrapper.setOrientation(LinearLayout.HORIZONTAL);
		arrowWrapper.setBackgroundResource(R.drawable.arrow_to_right);
		arrowWrapper.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		// append views
		contentLayout.addView(nameView);
		actionsLayout.addView(arrowWrapper, FormatSettings.arrowSize, FormatSettings.arrowSize);
		// The delete button is a minHeight square at the left; the edit button below starts
		// minHeight further right.
		addView(deleteButton, minHeight, minHeight);
		addView(editButton, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(addLabel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(actionsLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// align edit button
		((RelativeLayout.LayoutParams)editButton.getLayoutParams()).setMargins(minHeight, 0, 0, 0);
		
		// default size
		TimeFormatter.setTextSizeIfPresent(null, addLabel, Integer.valueOf(18));
		TimeFormatter.setTextSizeIfPresent(null, nameView, Integer.valueOf(18));
		
		// default padding
		contentLayout.setPadding(collapsedPadding, 0, FormatSettings.indentSize, 0);
		// Leaves rowHeight free at the right, where actionsLayout draws the arrow.
		addLabel.setPadding(collapsedPadding, 0, collapsedPadding + FormatSettings.rowHeight, 0);
	}
	
	/**
	 * Highlights a row when the associated reminder group is currently active/selected.
	 */
	private final void setTextSelected(TextView view, boolean selected) {
		if(selected) {
			view.setTextColor(context.getResources().getColor(R.color.color_9));
		} else {
			view.setTextColor(context.getResources().getColor(R.color.text_dark_1));
		}
	}
	
	/**
	 * Sets the end state without animation; only the delete button is made focusable.
	 */
	final void setExpanded(boolean expanded) {
		if (expanded) {
			contentLayout.setPadding(expandedLeftPadding, 0, expandedRightPadding, 0);
			this.deleteButton.setVisibility(View.VISIBLE);
			this.editButton.setVisibility(View.VISIBLE);
			this.deleteButton.setFocusable(true);
			this.deleteButton.setFocusableInTouchMode(true);
		} else {
			contentLayout.setPadding(collapsedPadding, 0, expandedRightPadding, 0);
			this.deleteButton.setVisibility(View.INVISIBLE);
			this.editButton.setVisibility(View.INVISIBLE);
			this.deleteButton.setFocusable(false);
			this.deleteButton.setFocusableInTouchMode(false);
		}
	}

	/**
	 * Refreshes the context colors if the selection has changed.
	 */
	public final void updateSelection() {
		// Ids are compared, not references, so a reloaded group still matches; a row without a
		// group counts as selected when none is current.
		boolean contains = (AMain.currentGroup != null && this.group != null && AMain.currentGroup.getId() == this.group.getId());
		
		// Highlight rows
		setTextSelected(nameView, (contains || (AMain.currentGroup == null && this.group == null)));
	}

	/**
	 * Updates the text label and expansion.
	 */
	public final void bind(GroupItem group, boolean expanded, int mode) {
		// Every branch sets all three visibilities, so a reused row keeps nothing from its earlier
		// mode. With mode 1 and a null group, the name text and color keep their earlier values.
		this.group = group;
		this.mode = mode;
		
		// Highlight rows
		if (mode == 0) { // add group
			addLabel.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
			addLabel.setTextColor(context.getResources().getColor(R.color.text_dark_1));
			setExpanded(false);
			addLabel.setText(R.string.add);
			actionsLayout.setVisibility(View.VISIBLE);

		} else if (mode == 2) { // settings
			addLabel.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.INVISIBLE);
			addLabel.setText(R.string.settings);
			addLabel.setTextColor(context.getResources().getColor(R.color.text_dark_1));
			actionsLayout.setVisibility(View.VISIBLE);
			setExpanded(false);

		} else if (mode == 3) { // show all row
			addLabel.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			actionsLayout.setVisibility(View.INVISIBLE);
			setExpanded(false);
			
			nameView.setText(R.string.all);
			
			// select row
			setTextSelected(nameView, AMain.currentGroup == null || AMain.currentGroup.getId() <= 0);

		} else {
			// show group row
			addLabel.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			actionsLayout.setVisibility(View.INVISIBLE);
			setExpanded(expanded);
			
			if(group != null) {
				nameView.setText(group.getName());
				
				// select row
				setTextSelected(nameView, AMain.currentGroup != null && AMain.currentGroup.getId() == group.getId());
			}
		}
	}
	
	/**
	 * Expands or collapse the group row with a simultaneous delete button animation.
	 * 
	 * @param visible True if the group row is revealing a delete button, or false if the row is collapsing.
	 * @param leafletExpand Not used.
	 */
	public final void animateExpansion(boolean visible, boolean leafletExpand) {
		// Only mode 1 rows animate; any other mode snaps to collapsed.
		if(this.mode != 1) {
			// only group rows can be expanded
			setExpanded(false);
			return;
		}
		
		// The listener applies the final state when the slide ends; while expanding, the edit
		// button stays invisible until then.
		SlideAnimationListener listener = new SlideAnimationListener(this, visible);
		if (visible) {
			// The padding jumps to the end state first and the translation starts at the old
			// position: dp8 16 and defaultPadding 10 give -6 px to 0, so the text slides
			// right.
			contentLayout.setPadding(expandedLeftPadding, 0, expandedRightPadding, 0);
			TranslateAnimation t = new TranslateAnimation(-1 * (expandedLeftPadding - collapsedPadding), 0.0f, 0.0f, 0.0f);
			t.setAnimationListener(listener);
			t.setDuration(300);
			contentLayout.startAnimation(t);
			Animation a1 = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
			a1.setDuration(700);
			this.deleteButton.startAnimation(a1);
		} else {
			contentLayout.setPadding(collapsedPadding, 0, expandedRightPadding, 0);
			// The reverse: the text starts 6 px further right and slides back left.
			TranslateAnimation t = new TranslateAnimation((expandedLeftPadding - collapsedPadding), 0.0f, 0.0f, 0.0f);
			t.setAnimationListener(listener);
			t.setDuration(300);
			contentLayout.startAnimation(t);
			// A view with a running animation is still drawn while INVISIBLE, so the fade-out
			// stays visible.
			this.deleteButton.setVisibility(View.INVISIBLE);
			this.editButton.setVisibility(View.INVISIBLE);
			Animation a2 = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
			a2.setDuration(200);
			this.deleteButton.startAnimation(a2);
		}
	}

	public final int getMode() {
		return mode;
	}

}
