/*
 * Runs a dialog-style screen that edits one group's title and lists the groups as rows the user
 * can drag into a new order. onCreate looks up the group by the "id" extra, keeps a copy of it,
 * wires the buttons and touch listeners, and closes at once through the hidden button when there
 * is no group and fewer than two groups exist. onResume rebuilds the sortable rows each time and
 * relabels the edited group's row from the title field. handleDrag moves the dragged row inside
 * sortLayout, keeps a floating copy of it in rootLayout under the finger, and on release writes
 * each row's index to the database as its position. All drag fields start empty and must be set
 * from outside, through the static setters, before a MOVE does anything.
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
import unnamed.CloseEditGroupClickListener;
import unnamed.DatabaseManager;
import unnamed.DeleteGroupClickListener;
import unnamed.EditGroupClearClickListener;
import unnamed.EditGroupEditorActionListener;
import unnamed.EditGroupDragTouchListener;
import unnamed.EditGroupSortComparator;
import unnamed.EditGroupTextWatcher;
import unnamed.EditGroupTouchListener;
import unnamed.GroupItem;
import unnamed.SortHeaderView;
import unnamed.ItemLists;
import unnamed.FormatSettings;
import unnamed.TimeFormatter;
import unnamed.SaveGroupClickListener;
import unnamed.UnsavedChangesClickListener;

/**
 * Edits one group's title and lets the user drag the group rows into a new order. Drag state lives
 * in the fields at the end of the class and is reset on ACTION_UP or ACTION_CANCEL; listeners reach
 * the private state through the static accessors.
 */
public class EditGroupActivity extends Activity {

	private TextView headText;
	private EditText titleEdit;
	private Button okButton;
	private Button closeButton;
	private Button clearTitleButton;
	private Button hiddenButton;
	private LinearLayout sortLayout;
	private TextView sortHeadText;
	private LinearLayout headLayout;
	
	private GroupItem group;
	
	private RelativeLayout rootLayout;
	private LinearLayout backgroundLayout;
	private ScrollView scrollView;
	private LinearLayout mainLayout;
	
	private Button removeButton;
	
	private ProgressDialog progressDialog;
	
	private int screenHeight;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_group);
		
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
			// setFinishOnTouchOutside exists from API 11, which is why the check is for versions
			// above GINGERBREAD_MR1. It stops a touch outside the dialog from finishing the
			// activity and dropping unsaved edits.
			setFinishOnTouchOutside(false);
		}
		
		TimeFormatter.initResources(this);

		//load a copy of the group to edit, if an id was passed
		Bundle extras = getIntent().getExtras(); 
		if(extras != null){
			try{
				// With no "id" key the ternary boxes to an Integer and passes null to findById.
				// Any exception here is only printed and leaves group null, which the rest of
				// onCreate treats as having no group.
				group = ItemLists.findById(extras.containsKey("id") ? extras.getInt("id") : null, FormatSettings.groupList);
				// The activity keeps the result of copy(), not the entry found in
				// FormatSettings.groupList.
				group = group != null ? group.copy() : group;
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		
		rootLayout = (RelativeLayout)findViewById(R.id.vge_rl_fone);
		backgroundLayout = (LinearLayout)findViewById(R.id.vge_ll_fone);
		headLayout = (LinearLayout)findViewById(R.id.vge_ll_head);
		scrollView = (ScrollView)findViewById(R.id.vge_sv_main);
		mainLayout = (LinearLayout)findViewById(R.id.vge_ll_main);
		headText = (TextView)findViewById(R.id.vge_tv_head);
		titleEdit = (EditText)findViewById(R.id.vge_et_title);
		clearTitleButton = (Button)findViewById(R.id.vge_btn_title_clear);
		okButton = (Button)findViewById(R.id.vge_btn_ok);
		closeButton = (Button)findViewById(R.id.vge_btn_close);
		// This button is never added to the layout. It exists so that its click handler,
		// CloseEditGroupClickListener, can be fired with performClick, as in the early exit below,
		// or reached through getOkButtonHidden.
		hiddenButton = new Button(this);
		removeButton = (Button)findViewById(R.id.vge_btn_remove);
		sortLayout = (LinearLayout)findViewById(R.id.vge_ll_sort);
		sortHeadText = (TextView)findViewById(R.id.vge_tv_sort_head);
		

		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The minimum height is twice FormatSettings.dp50.
		backgroundLayout.setMinimumHeight(FormatSettings.dp50 * 2);

		int maxW = (int)TimeFormatter.toPixels(500, this); 
		
		TimeFormatter.applyWindowLayout(getWindow(), maxW, 0, null, null, 0, 0);

		//add event handlers
		
		EditGroupEditorActionListener editorActionListener = new EditGroupEditorActionListener(this);
		titleEdit.setOnEditorActionListener(editorActionListener);
		titleEdit.addTextChangedListener(new EditGroupTextWatcher(this));
		clearTitleButton.setOnClickListener(new EditGroupClearClickListener(this));
		okButton.setOnClickListener(new SaveGroupClickListener(this));
		closeButton.setOnClickListener(new UnsavedChangesClickListener(this));
		hiddenButton.setOnClickListener(new CloseEditGroupClickListener(this));
		removeButton.setOnClickListener(new DeleteGroupClickListener(this));
		scrollView.setOnTouchListener(new EditGroupDragTouchListener(this));
		
		// The drag touch listener on mainLayout is only attached above Jelly Bean.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			mainLayout.setOnTouchListener(new EditGroupDragTouchListener(this));
		}
		
		//init layout
		if(group != null){
			titleEdit.setText(group.getName());
		}else{
			// With no group there is nothing to delete, so the remove button is hidden.
			removeButton.setVisibility(View.GONE);
			// A null or one-entry group list leaves nothing to edit or sort, so the close handler
			// runs through the hidden button. The return skips the typeface setup, although the
			// views above are already bound.
			if(FormatSettings.groupList == null || FormatSettings.groupList.size() < 2){
				hiddenButton.performClick();
				return;
			}
		}

		titleEdit.setTypeface(TimeFormatter.getAppTypeface(this));
		headText.setTypeface(TimeFormatter.getAppTypeface(this));
		sortHeadText.setTypeface(TimeFormatter.getAppTypeface(this));
		okButton.setTypeface(TimeFormatter.getAppTypeface(this));
		removeButton.setTypeface(TimeFormatter.getAppTypeface(this));
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();

		dismissProgress();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  boolean res = false;
		  // Back does not finish directly. It goes through closeButton's
		  // UnsavedChangesClickListener, and the event is reported as handled even when
		  // closeButton is null.
		  if (keyCode == KeyEvent.KEYCODE_BACK ) {	
			  if(closeButton != null){
				  closeButton.performClick();
			  }
		    res = true;
		  }
		  else {
		    res = super.onKeyDown(keyCode, event);
		  }
		  return res;
		}

	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		super.onResume();

		//load groups
		sortLayout.setVisibility(View.GONE);
		sortHeadText.setVisibility(View.GONE);
		sortLayout.removeAllViews();
		List<GroupItem> list = ItemLists.values(FormatSettings.groupList);
		if(list != null && list.size() >= 2){
			// The comparator takes the activity, so the starting order of the rows is decided
			// there, before any drag.
			Collections.sort(list, new EditGroupSortComparator(this));
			
			for(GroupItem item : list){
				if(item != null){
					SortHeaderView view = new SortHeaderView(this, item);
					view.setBackgroundResource(R.drawable.bckgr_2);
					// Each row gets its own EditGroupTouchListener bound to that row view.
					view.setOnTouchListener(new EditGroupTouchListener(this, view));
					sortLayout.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					view.setPadding(0, FormatSettings.dp5, 0, FormatSettings.dp5);
				}
			}
			
			if(sortLayout.getChildCount() > 0){
				sortLayout.setVisibility(View.VISIBLE);
				sortHeadText.setVisibility(View.VISIBLE);
			}
		}

		// This must run after the rows are built, so the edited group's row shows the current
		// title text rather than its stored name.
		updateItemTitle();
		
		TimeFormatter.setTextSizeIfPresent(null, headText, 18);
		TimeFormatter.setTextSizeIfPresent(null, titleEdit, 14);
		TimeFormatter.setTextSizeIfPresent(null, sortHeadText, 14);
		TimeFormatter.setTextSizeIfPresent(null, okButton, 18);		
		TimeFormatter.setTextSizeIfPresent(null, removeButton, 18);		
		
		backgroundLayout.setKeepScreenOn(FormatSettings.keepScreenOn);
	}
	
	@Override
	protected void onStop(){
		super.onStop();

		dismissProgress();
		
		AnalyticsTracker.stopTracking(this);
	}

	@Override
	public void onStart(){
		super.onStart();

		AnalyticsTracker.startTracking(this);
	}

	private void updateItemTitle() {
		// Nothing happens when group is null or there are no rows. Otherwise the first row whose
		// item id equals group's id is relabelled with the title field's text, and the loop stops
		// there.
		if(sortLayout != null && sortLayout.getChildCount() != 0 && group != null){
			for(int i = 0; i < sortLayout.getChildCount(); i++){
				if(sortLayout.getChildAt(i) != null && sortLayout.getChildAt(i) instanceof SortHeaderView){
					SortHeaderView view = (SortHeaderView)sortLayout.getChildAt(i);
					if(view.getItem() != null && view.getItem().getId() == group.getId()){
						String title = titleEdit.getText() != null ? titleEdit.getText().toString() : null;
						view.setLabelText(title);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * The token comes from titleEdit, so the keyboard is hidden for the window that holds the
	 * title field.
	 */
	public static void hideKeyboard(EditGroupActivity editGroupActivity) {
		((InputMethodManager)(editGroupActivity.getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(editGroupActivity.titleEdit.getWindowToken(), 0);
	}

	/**
	 * Drives the row drag. DOWN and MOVE make the title field unfocusable so it cannot take focus
	 * mid-drag; UP and CANCEL restore it, clear the drag state, remove the floating row and save the
	 * new order. CANCEL comes when the scroll view takes the touch mid-drag.
	 */
	public final void handleDrag(MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
	
					titleEdit.setFocusable(true);
					titleEdit.setFocusableInTouchMode(true);

					// Clearing these here means the next DOWN starts a new drag with no stale
					// index or reference y.
					dragIndex = null;
					floatingHeight = null;
					dragging = false;
					touchStartY = null;
					if(floatingItem != null){
						floatingItem.clearAnimation();
						rootLayout.removeView(floatingItem);
						floatingItem = null;
					}
					// The order is saved only if a row was actually being dragged. A plain tap
					// with draggedItem unset touches neither the rows nor the database.
					if(draggedItem != null){
						draggedItem = null;
						List<GroupItem> groupsToSave = new ArrayList<GroupItem>();
						
						//store the new sort position; only groups that have an id are saved
						for(int i = 0; i < sortLayout.getChildCount(); i++){
							if(sortLayout.getChildAt(i) != null && sortLayout.getChildAt(i) instanceof SortHeaderView){
								SortHeaderView view = (SortHeaderView)sortLayout.getChildAt(i);
								// The highlight is cleared on every row, not just the dragged one.
								view.setHighlighted(false);
								GroupItem itemTmp = view.getItem();
								if(itemTmp != null){
									// The row's position index is stored as the group's sort value
									// through setPosition. i counts every child, so the values follow
									// view order.
									itemTmp.setPosition(i);
									if(itemTmp.getId() > 0){
										groupsToSave.add(itemTmp);
									}
								}
							}
						}
						// editPositions and refresh run before close. The finally block closes the
						// helper even when either throws.
						DatabaseManager db = new DatabaseManager(this);
						try{
								
							// editPositions runs before refresh.
							db.getGroupTable().editPositions(groupsToSave);
							db.getGroupTable().refresh();
						}finally{
							db.close();
						}
					}
				break;
				
			case MotionEvent.ACTION_DOWN:

				titleEdit.setFocusable(false);
				titleEdit.setFocusableInTouchMode(false);

				// The y of the press becomes the reference point that MOVE measures against.
				touchStartY = event.getY();
				
				break;
				
			case MotionEvent.ACTION_MOVE:
			
				// Focus is blocked on every MOVE as well as on DOWN, so a drag that starts without
				// a DOWN reaching here still cannot hand focus to the title field.
				titleEdit.setFocusable(false);
				titleEdit.setFocusableInTouchMode(false);
	
				// Rows move only after dragIndex and draggedItem have both been set through the
				// static setters. Until then MOVE only blocks focus.
				if(dragIndex != null && draggedItem != null){
	
					//move under finger
					touchStartY = (touchStartY == null ? event.getY() : touchStartY);
					
					draggedItem.updateHeight();
					
					// The finger must move more than a full rowHeight before a swap; exactly
					// rowHeight moves nothing. Example: with rowHeight 60 and a drag of 130 down,
					// the first swap moves the reference point by 60, leaving a diff of 70. That
					// gives a second swap and a diff of 10, so the row moves two places.
					float diff = event.getY() - touchStartY;
					if(diff > SortHeaderView.rowHeight){
						while(diff > SortHeaderView.rowHeight){
							//try to move the item
							if(dragIndex + 1 < sortLayout.getChildCount()){
								sortLayout.removeViewAt(dragIndex);
								sortLayout.addView(draggedItem, dragIndex + 1);
								dragIndex += 1;
								// An unmeasured view reports height 0, so rowHeight stands in to
								// keep the reference point moving and the loop finite.
								int height = (draggedItem.getHeight() > 0 ? draggedItem.getHeight() : SortHeaderView.rowHeight);
								touchStartY += height;
							}
							
							// This break also ends the loop when the row is already last.
							// Otherwise diff would never shrink and the loop would spin forever.
							if(dragIndex + 1 > sortLayout.getChildCount() - 1){
								//last
								break;
							}
							
							diff = event.getY() - touchStartY;
						}
					}else if(diff < -SortHeaderView.rowHeight){
						while(diff < -SortHeaderView.rowHeight){
							//try to move the item
							if(dragIndex - 1 >= 0){
								sortLayout.removeViewAt(dragIndex);
								
								sortLayout.addView(draggedItem, dragIndex - 1);
								dragIndex -= 1;	
								int height = (draggedItem.getHeight() > 0 ? draggedItem.getHeight() : SortHeaderView.rowHeight);
								touchStartY -= height; 
							}
							
							// As for moving down, this break ends the loop when the row is already
							// at index 0, where no swap can reduce diff.
							if(dragIndex <= 0){
								//first
								break;
							}
							
							diff = event.getY() - touchStartY;
						}
					}
					
					// The floating copy is made once per drag, sized from the dragged row and
					// added to rootLayout. The UP and CANCEL branch removes it.
					if(floatingItem == null){
	
						GroupItem item = draggedItem.getItem();
						floatingItem = new SortHeaderView(this, item);
						floatingItem.setBackgroundResource(R.drawable.bckgr_1);
						
						//create floating
						rootLayout.addView(floatingItem, draggedItem.getWidth(), draggedItem.getHeight());
						Animation anim = AnimationUtils.loadAnimation(this, R.animator.alpha);
						floatingItem.startAnimation(anim);
					}
					
					//set location
					RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams)floatingItem.getLayoutParams();

					// The height is cached after the first positive value. clearFloatingHeight
					// resets it, so it is read again from getRowHeight.
					floatingHeight = (floatingHeight != null && floatingHeight > 0 ? floatingHeight : floatingItem.getRowHeight());
					// The decor view's height is read on every move, so the bottom limit follows
					// any change in window size.
					screenHeight = getWindow().getDecorView().getHeight();
					
					// The floating row's top is the finger y, minus half its height and
					// dp10, plus the header height. It is clamped to minTopMargin,
					// then to bottom; the bottom clamp runs last and wins if the two overlap.
					// Example: y 300, height 60, padding 10, header 80 gives 340.
					Integer top = (int)event.getY() - (floatingHeight / 2) - FormatSettings.dp10 + headLayout.getHeight();
					// The bottom limit keeps the floating row FormatSettings.dp40 above the
					// window's bottom edge.
					int bottom = screenHeight - floatingHeight - FormatSettings.dp40;
					
					if(top < FormatSettings.minTopMargin){
						top = FormatSettings.minTopMargin;
					}
					if(top >= bottom){
						top =  bottom;
					}
					// Only the left and top margins place the floating row inside rootLayout. The
					// left edge is fixed at FormatSettings.dp15.
					relParams.setMargins(FormatSettings.dp15, top, 0, 0);
					floatingItem.setLayoutParams(relParams);
				}
				break;
				
		}
		
	}

	/**
	 * Can be called when no dialog exists. It always leaves the field null, so onStop, onDestroy
	 * and showProgress can all call it.
	 */
	private void dismissProgress(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
	
 	//setters
	public static void setTouchStartY(EditGroupActivity editGroupActivity,	Float touchStartY) {
		editGroupActivity.touchStartY = touchStartY;
	}

	public static void setDragIndex(EditGroupActivity editGroupActivity,
			Integer dragIndex) {
		editGroupActivity.dragIndex = dragIndex;
	}

	public static void setDraggedItem(EditGroupActivity editGroupActivity,
			SortHeaderView draggedItem) {
		editGroupActivity.draggedItem = draggedItem;
	}

	public static void setGroup(EditGroupActivity editGroupActivity,
			GroupItem group) {
		editGroupActivity.group = group;
	}

	public static void setDragging(EditGroupActivity editGroupActivity,
			boolean dragging) {
		editGroupActivity.dragging = dragging;
	}

	//getters
	public static EditText getTitleEdit(EditGroupActivity editGroupActivity) {
		return editGroupActivity.titleEdit;
	}

	/**
	 * The argument is not read. The field is always set to null, so the next MOVE takes the height
	 * from getRowHeight again.
	 */
	public static void clearFloatingHeight(EditGroupActivity editGroupActivity,	Integer floatingHeight) {
		editGroupActivity.floatingHeight = null;
	}

	/**
	 * Any earlier dialog is dismissed first, so the activity holds at most one. The dialog is
	 * indeterminate and can be cancelled with Back.
	 */
	public static void showProgress(EditGroupActivity editGroupActivity) {
		editGroupActivity.dismissProgress();
		
		editGroupActivity.progressDialog = ProgressDialog.show(editGroupActivity, "", TimeFormatter.getStringResource(editGroupActivity, R.string.loading), true);
		editGroupActivity.progressDialog.setCancelable(true);
		editGroupActivity.progressDialog.show();
	}

	public static GroupItem getGroup(EditGroupActivity editGroupActivity) {
		return editGroupActivity.group;
	}

	/**
	 * Returns the button that is never shown on screen. Clicking it runs
	 * CloseEditGroupClickListener.
	 */
	public static Button getOkButtonHidden(EditGroupActivity editGroupActivity) {
		return editGroupActivity.hiddenButton;
	}

	public static SortHeaderView getFloatingItem(EditGroupActivity editGroupActivity) {
		return editGroupActivity.floatingItem;
	}

	public static Float getTouchStartY(EditGroupActivity editGroupActivity) {
		return editGroupActivity.touchStartY;
	}

	public static RelativeLayout getRootLayout(EditGroupActivity editGroupActivity) {
		return editGroupActivity.rootLayout;
	}

	public static SortHeaderView getDraggedItem(EditGroupActivity editGroupActivity) {
		return editGroupActivity.draggedItem;
	}

	public static LinearLayout getSortLayout(EditGroupActivity editGroupActivity) {
		return editGroupActivity.sortLayout;
	}

	public static boolean isDragging(EditGroupActivity editGroupActivity) {
		return editGroupActivity.dragging;
	}

	/**
	 * Gives other classes access to updateItemTitle, so they can relabel the edited group's row
	 * from the current title text.
	 */
	public static void applyTitle(EditGroupActivity editGroupActivity) {
		editGroupActivity.updateItemTitle();
	}

	//properties 
	private Float touchStartY = null;
	/**
	 * This is the index of the dragged row inside sortLayout. It is updated on every swap so
	 * removeViewAt always targets that row.
	 */
	private Integer dragIndex = null;
	/**
	 * This is the row view inside sortLayout that is moved by swapping. It is distinct from
	 * floatingItem.
	 */
	private SortHeaderView draggedItem = null;
	/**
	 * This is the copy drawn in rootLayout that follows the finger. It exists only from the first
	 * qualifying MOVE until UP or CANCEL.
	 */
	private SortHeaderView floatingItem = null;	
	/**
	 * In the code shown this is only written through setDragging and reset on release, and only
	 * read through isDragging.
	 */
	private boolean dragging = false;
	private Integer floatingHeight = null;
}
