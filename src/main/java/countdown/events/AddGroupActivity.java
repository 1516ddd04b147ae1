/*
 * Shows a dialog-style screen for naming a new group. When at least two groups exist, it also
 * shows the groups as rows that can be dragged to reorder them, with the new group as a
 * placeholder row at the end. onDragTouch does the drag work, while listener objects built in
 * onCreate and onResume receive the activity and reach its private fields through the public
 * static accessors. A drag runs as DOWN, then MOVE events that shift the dragged row and move a
 * floating copy, then UP or CANCEL, which removes the copy and writes the new order to the group
 * table. The static shared group lasts beyond a single activity instance until it is cleared.
 */
package countdown.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import countdown.calendar.lite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.DatabaseManager;
import unnamed.GroupComparator;
import unnamed.GroupEditorActionListener;
import unnamed.GroupItem;
import unnamed.GroupNameFocusListener;
import unnamed.GroupNameWatcher;
import unnamed.GroupSaveListener;
import unnamed.GroupTouchListener;
import unnamed.AddGroupBackClickListener;
import unnamed.AddGroupCloseClickListener;
import unnamed.AddGroupTouchListener;
import unnamed.AddGroupFocusRunnable;
import unnamed.ItemLists;
import unnamed.FormatSettings;
import unnamed.TimeFormatter;
import unnamed.SortHeaderView;

public class AddGroupActivity extends Activity {
	
	private TextView headText, sortHeadText;
	private RelativeLayout rootLayout;
	private LinearLayout backgroundLayout, mainLayout, headLayout, sortLayout;
	private EditText titleEdit;
	/**
	 * Static, so the group being built is kept across instances of this activity; onCreate fills
	 * it with a new GroupItem of color 0 when it is null, and clearSharedGroup resets it.
	 */
	private static GroupItem sharedGroup = null;
	
	private Button titleClearButton;
	private Button okButton, closeButton, backButton;
	
	private ScrollView mainScroll;
	/**
	 * Height of the window's decor view, read again on each drag MOVE and used to cap the floating
	 * row's top margin.
	 */
	private int decorHeight;
	
	/**
	 * Drag state: dragIndex is the dragged row's current child index in sortLayout, and dragStartY
	 * is the touch y that matches its current slot. Both are null outside a drag, and
	 * floatingHeight caches the floating copy's row height.
	 */
	private boolean dragging = false;
	private Float dragStartY = null;
	private Integer dragIndex = null, floatingHeight = null;
	private SortHeaderView draggedView = null, floatingView = null;

	public static void clearSharedGroup() {
		sharedGroup = null;
	}
	
	/**
	 * Uses the title field's window token, so the field must already be attached to a window when
	 * this runs.
	 */
	public static void hideKeyboard(AddGroupActivity act) {
        InputMethodManager inputManager = (InputMethodManager)
        		act.getSystemService(Context.INPUT_METHOD_SERVICE); 
        inputManager.hideSoftInputFromWindow(act.titleEdit.getWindowToken(), 
        InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}
	
	/**
	 * These static setters and getters let outside code read and change one activity's private
	 * drag and view fields; a MOVE does nothing until both dragIndex and draggedView have been
	 * set.
	 */
	public static void setDraggedView(AddGroupActivity act, SortHeaderView value) {
		act.draggedView = value;
	}
	
	public static void setDragStartY(AddGroupActivity act, Float value) {
		act.dragStartY = value;
	}
	
	public static void setDragIndex(AddGroupActivity act, Integer value) {
		act.dragIndex = value;
	}
	
	public static void setDragging(AddGroupActivity act, boolean value) {
		act.dragging = value;
	}

	public static void setSharedGroup(GroupItem group) {
		sharedGroup = group;
	}
	
	public static GroupItem getSharedGroup() {
		return sharedGroup;
	}

	public static void refreshNewGroupTitle(AddGroupActivity act) {
		act.updateNewGroupTitle();
	}

	// The passed value is ignored; the cached floating height is always cleared.
	public static void resetFloatingHeight(AddGroupActivity act, Integer value) {
		act.floatingHeight = null;
	}

	public static EditText getTitleEdit(AddGroupActivity act) {
		return act.titleEdit;
	}

	/**
	 * Finds the first row whose item has id 0, which is the placeholder that onResume appends, and
	 * copies the current title text into its label. Returns with no change when the list is empty
	 * or has no such row.
	 */
	private void updateNewGroupTitle() {
		if (sortLayout == null || sortLayout.getChildCount() == 0)
			return;
		
		for (int i = 0; i < sortLayout.getChildCount(); i++) {
			if (sortLayout.getChildAt(i) == null ||
					!(sortLayout.getChildAt(i) instanceof SortHeaderView))
				continue;
			
			SortHeaderView sortView = (SortHeaderView)sortLayout.getChildAt(i);
			if (sortView.getItem() == null)
				continue;
			
			if (sortView.getItem().getId() == 0) {
				sortView.setLabelText(titleEdit.getText() != null ?
						titleEdit.getText().toString() : null);
				return;
			}
		}
	}
	
	private ProgressDialog progressDialog;
	/**
	 * Can be called repeatedly: after the first call the field is null, so later calls do nothing.
	 */
	private void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}
	
	/**
	 * Any dialog already showing is dismissed first, so the activity holds at most one; the new
	 * dialog is indeterminate and can be cancelled.
	 */
	public static void showProgress(AddGroupActivity act) {
		act.dismissProgress();
		act.progressDialog = ProgressDialog.show(act, "",
				TimeFormatter.getStringResource(act, R.string.loading), true);
		act.progressDialog.setCancelable(true);
		act.progressDialog.show();
	}
	
	public static LinearLayout getSortLayout(AddGroupActivity act) {
		return act.sortLayout;
	}

	public static Button getCloseButton(AddGroupActivity act) {
		return act.closeButton;
	}

	public static SortHeaderView getFloatingView(AddGroupActivity act) {
		return act.floatingView;
	}

	public static Float getDragStartY(AddGroupActivity act) {
		return act.dragStartY;
	}

	public static RelativeLayout getRootLayout(AddGroupActivity act) {
		return act.rootLayout;
	}

	public static SortHeaderView getDraggedView(AddGroupActivity act) {
		return act.draggedView;
	}

	public static boolean isDragging(AddGroupActivity act) {
		return act.dragging;
	}

	/** Handles drag-to-reorder touches on the group rows. */
	public final void onDragTouch(MotionEvent event) {
    	// The raw action value is compared, so pointer-down and pointer-up actions from extra
    	// fingers fall into the default branch and are ignored.
    	final int touch = event.getAction();
    	switch (touch) {
    	case MotionEvent.ACTION_DOWN:
    		// The title field loses focusability for the whole gesture; UP or CANCEL gives it
    		// back.
    		titleEdit.setFocusable(false);
    		titleEdit.setFocusableInTouchMode(false);
    		this.dragStartY = event.getY();
    		break;
    	case MotionEvent.ACTION_MOVE:
    		titleEdit.setFocusable(false);
    		titleEdit.setFocusableInTouchMode(false);
    		if (this.dragIndex == null || this.draggedView == null)
				break;
    		
    		// When no DOWN set a start point, the current y becomes the start, so this first MOVE
    		// has an offset of 0.
    		this.dragStartY = this.dragStartY == null ?
    				event.getY() : this.dragStartY;
			this.draggedView.updateHeight();
			
			// The offset measures how far the finger is from the dragged row's current slot. With
			// rowHeight 50 and start 100, a y of 230 gives offset 130, so the row moves down one
			// slot. If the row is 50 high, the start becomes 150 and the offset 80, so it moves
			// again. The start becomes 200, the offset 30 ends the loop, and the row ends two
			// slots lower.
			float offset = event.getY() - this.dragStartY;
			if (offset > SortHeaderView.rowHeight) {
				
    			while (offset > SortHeaderView.rowHeight) {
					// At the last index the move is skipped and the check below breaks the loop,
					// so the loop cannot keep running at the end of the list.
					if (dragIndex + 1 < sortLayout.getChildCount()) {
						sortLayout.removeViewAt(this.dragIndex);
						sortLayout.addView(this.draggedView,
								this.dragIndex + 1);
						this.dragIndex++;
						
						// Moving the start by the row's height keeps the remaining offset relative
						// to the new slot; rowHeight is used while the view has no measured height
						// yet.
						this.dragStartY = this.dragStartY +
			    				(draggedView.getHeight() > 0 ?
			    						draggedView.getHeight() : SortHeaderView.rowHeight);
					}
	    			if (dragIndex > sortLayout.getChildCount() - 2)
	    				break;
					offset = event.getY() - this.dragStartY;
    			}
				
			} else if (offset < -SortHeaderView.rowHeight) {
				
    			// Works like the downward loop, stopping once the row reaches index 0.
    			while (offset < -SortHeaderView.rowHeight) {
					if (dragIndex - 1 >= 0) {
						sortLayout.removeViewAt(this.dragIndex);
						sortLayout.addView(this.draggedView,
								this.dragIndex - 1);
						this.dragIndex--;
						
						int rowStep = draggedView.getHeight() > 0 ?
									draggedView.getHeight() : SortHeaderView.rowHeight;
			    		this.dragStartY = this.dragStartY - rowStep;
					}
	    			if (dragIndex <= 0)
	    				break;
    				offset = event.getY() - this.dragStartY;
    			}
			}

    		// The floating copy is made once per drag, on the first MOVE, with the dragged row's
    		// current size; ACTION_UP or ACTION_CANCEL removes it.
    		if (floatingView == null) {
				GroupItem fItem = this.draggedView.getItem();
				floatingView = new SortHeaderView(this, fItem);
				floatingView.setBackgroundResource(R.drawable.bckgr_1);
				
				// Added to the root layout rather than the list, so it can sit over the rows at
				// any height, at the dragged row's measured size.
				rootLayout.addView(floatingView,
						this.draggedView.getWidth(), this.draggedView.getHeight());
				
				Animation anim = AnimationUtils.loadAnimation(this, R.animator.alpha);
				floatingView.startAnimation(anim);
    		}
			
			RelativeLayout.LayoutParams fParams =
					(RelativeLayout.LayoutParams)floatingView.getLayoutParams();
			
			// The height is read once and cached until the drag ends; a zero or missing
			// value is read again on the next MOVE.
			floatingHeight = (floatingHeight != null &&
					floatingHeight > 0) ?
							floatingHeight : floatingView.getRowHeight();
			decorHeight = this.getWindow().getDecorView().getHeight();
			
			// The top margin puts the floating row's centre near the finger: y minus half its
			// height minus dp10, plus the header height. With y 300, height 60, header 80 and dp10
			// worth 20 px, this gives 300 - 30 - 20 + 80 = 330 before clamping.
			int sMarginTop = (int)event.getY();
		    sMarginTop = sMarginTop - floatingHeight/2 - FormatSettings.dp10;
			sMarginTop += headLayout.getHeight();
			
			int maxMarginTop = this.decorHeight - floatingHeight -
					FormatSettings.dp40;
			
			// The margin is clamped to at least dp50 and at most decor height minus row height
			// minus dp40. The upper bound is applied last, so it wins in a window too short for
			// both.
			sMarginTop = sMarginTop < FormatSettings.dp50 ?
					FormatSettings.dp50 : sMarginTop;
			sMarginTop = sMarginTop >= maxMarginTop ? maxMarginTop : sMarginTop;

			fParams.setMargins(FormatSettings.dp15,
					sMarginTop, 0, 0);
			floatingView.setLayoutParams(fParams);
    		break;
    	case MotionEvent.ACTION_UP:
    	case MotionEvent.ACTION_CANCEL:
    		titleEdit.setFocusable(true);
    		titleEdit.setFocusableInTouchMode(true);
    		
    		// Drag state is cleared before the draggedView check below, so that block runs once
    		// per drag, whether it ends in UP or, when the scroll view takes the touch, CANCEL.
    		dragIndex = null;
    		floatingHeight = null;
    		dragging = false;
    		dragStartY = null;

        	if (this.floatingView != null) {
				this.floatingView.clearAnimation();
        		this.rootLayout.removeView(this.floatingView);
        		this.floatingView = null;
        	}

        	if (this.draggedView != null) {
        		this.draggedView = null;
            	
				// Row order is stored through each group's position field: a group gets its child
				// index. The placeholder (id 0) is renamed on screen but never saved.
				List<GroupItem> colorList = new ArrayList<GroupItem>();
            	SortHeaderView item;
            	int vCount = sortLayout.getChildCount();
            	for (int i = 0; i < vCount; i++) {
            		if (sortLayout.getChildAt(i) == null ||
							!(sortLayout.getChildAt(i) instanceof SortHeaderView))
						continue;
            		
            		item = (SortHeaderView)sortLayout.getChildAt(i);
            		item.setHighlighted(false);
            		
            		GroupItem group = item.getItem();
					if (group == null)
						continue;
					
					group.setPosition(i);
                	// The indices also count the placeholder row, so the saved positions have a
                	// gap where the placeholder sits.
                	if (group.getId() > 0) colorList.add(group);
            	}

            	// The database is closed even if editPositions or refresh throws.
            	DatabaseManager db = new DatabaseManager(this);
				try {
					db.getGroupTable().editPositions(colorList);
		    		db.getGroupTable().refresh();
				} finally {
					db.close();
				}
        	}
    		break;
    	default:
    		break;
    	}
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		// Must come before setContentView, since window features cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.add_group);
    	
		// setFinishOnTouchOutside exists only from API 11, hence the check; the dialog window then
		// stays open when the user touches outside it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			this.setFinishOnTouchOutside(false);
		}
		
		TimeFormatter.initResources(this);
    	
    	if (AddGroupActivity.sharedGroup == null) {
    		AddGroupActivity.sharedGroup = new GroupItem();
    		AddGroupActivity.sharedGroup.setColor(0);
    	}
    	
    	rootLayout = (RelativeLayout) findViewById(R.id.vga_rl_fone);
    	mainScroll = (ScrollView) findViewById(R.id.vga_sv_main);
    	backgroundLayout = (LinearLayout) findViewById(R.id.vga_ll_fone);
    	headLayout = (LinearLayout) findViewById(R.id.vga_ll_head);
    	mainLayout = (LinearLayout) findViewById(R.id.vga_ll_main);
    	sortLayout = (LinearLayout) findViewById(R.id.vga_ll_sort);
        headText = (TextView) findViewById(R.id.vga_tv_head);
        titleEdit = (EditText) findViewById(R.id.vga_et_title);
        titleClearButton = (Button) findViewById(R.id.vga_btn_title_clear);
        okButton = (Button) findViewById(R.id.vga_btn_ok);
        // backButton is not part of the layout; it only carries the listener that onKeyDown fires
        // for the Back key.
        backButton = new Button(this);
        closeButton = (Button) findViewById(R.id.vga_btn_close);
        sortHeadText = (TextView) findViewById(R.id.vga_tv_sort_head);
        
        this.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
        backgroundLayout.setMinimumHeight(
				FormatSettings.dp100 * 2);
        // The window width is 500 converted through toPixels.
        TimeFormatter.applyWindowLayout(this.getWindow(),
				(int)TimeFormatter.toPixels(500, this),
				0, null, null, 0, 0);
        
    	GroupEditorActionListener actionListener =
    			new GroupEditorActionListener(this);
    	titleEdit.setOnEditorActionListener(actionListener);
    	titleEdit.addTextChangedListener(new GroupNameWatcher(this));

        titleClearButton.setOnClickListener(new GroupNameFocusListener(this));
        okButton.setOnClickListener(new GroupSaveListener(this));
        backButton.setOnClickListener(new AddGroupBackClickListener(this));
        closeButton.setOnClickListener(new AddGroupCloseClickListener(this));
        mainScroll.setOnTouchListener(new AddGroupTouchListener(this));
        
        // The scroll view always gets the touch listener; the inner layout gets one too only on
        // versions newer than Jelly Bean.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
        	mainLayout.setOnTouchListener(new AddGroupTouchListener(this));
        }
        
        // Hidden when no groups are known; onResume rebuilds the section and decides its
        // visibility again.
        if (FormatSettings.groupList == null ||
				FormatSettings.groupList.size() == 0) {
        	sortLayout.setVisibility(View.GONE);
        	sortHeadText.setVisibility(View.GONE);
        }

    	titleEdit.setTypeface(TimeFormatter.getAppTypeface(this));
    	headText.setTypeface(TimeFormatter.getAppTypeface(this));
    	sortHeadText.setTypeface(TimeFormatter.getAppTypeface(this));
    	okButton.setTypeface(TimeFormatter.getAppTypeface(this));

        if (titleEdit != null && (titleEdit.getText() == null ||
							titleEdit.getText().length() == 0)) {
			// Posted, so the focus step runs on a later UI-thread pass after onCreate returns, and
			// only when the title is empty.
			titleEdit.post(new AddGroupFocusRunnable(this));
        }
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps a showing progress dialog from staying on screen after the activity is gone.
		dismissProgress();
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and sent through backButton's listener instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backButton != null) backButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The list is rebuilt from scratch on every resume, so it matches the current groups and
		// title.
		sortLayout.setVisibility(View.GONE);
		sortHeadText.setVisibility(View.GONE);
		sortLayout.removeAllViews();
		
		List<GroupItem> cpList = ItemLists.values(FormatSettings.groupList);
		
		// Reordering needs at least two existing groups; with fewer, the section stays hidden.
		if (cpList != null && cpList.size() >= 2) {
			Collections.sort(cpList, new GroupComparator(this));

			// Placeholder for the group being created, with id 0 and placed after the sorted
			// groups; updateNewGroupTitle finds it by that id, and the save at drag end skips it
			// for the same reason.
			GroupItem fakeItem = new GroupItem();
			fakeItem.setId(0);
			fakeItem.setName(titleEdit.getText() != null ?
					titleEdit.getText().toString() : null);
			
			cpList.add(fakeItem);
			SortHeaderView sortView;
			for (int i = 0; i < cpList.size(); i++) {
				GroupItem copyItem = cpList.get(i);
				
				if (copyItem == null)
					continue;
				
				sortView = new SortHeaderView(this, copyItem);
				sortView.setBackgroundResource(R.drawable.bckgr_2);
				// Each row gets its own touch listener bound to that row, which starts drags
				// handled by onDragTouch.
				sortView.setOnTouchListener(new GroupTouchListener(this, sortView));
				
				sortLayout.addView(sortView, LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			
			if (sortLayout.getChildCount() > 0) {
				sortLayout.setVisibility(View.VISIBLE);
				sortHeadText.setVisibility(View.VISIBLE);
			}
		}

		// Also runs when no rows were built, in which case it returns at once.
		updateNewGroupTitle();
		TimeFormatter.setTextSizeIfPresent(null, headText, 18);
		TimeFormatter.setTextSizeIfPresent(null, titleEdit, 14);
		TimeFormatter.setTextSizeIfPresent(null, sortHeadText, 14);
		TimeFormatter.setTextSizeIfPresent(null, okButton, 18);
		backgroundLayout.setKeepScreenOn(FormatSettings.keepScreenOn);
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// Started here and stopped in onStop, so tracking follows the visible lifetime.
		AnalyticsTracker.startTracking(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		dismissProgress();
		
		AnalyticsTracker.stopTracking(this);
	}
}
