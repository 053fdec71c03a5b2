/*
 * Lets the user pick a relationship label from seven preset rows or type one, and returns it to
 * the caller. The public field relationship is the single shared value. Row clicks, focusing the
 * text field and its TextWatcher each overwrite it, so the last of these wins. The Complete panel
 * checks the value, logs an analytics event and finishes with the label attached; Cancel finishes
 * with no result set.
 */
package com.minofen.papa.myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.StringUtils;

public class RelationshipSetActivity extends ZAActivityBase implements View.OnClickListener{

	/**
	 * Each preset is a row with a check mark and a label; the seven triples are found in initViews
	 * and handled in onClick.
	 */
	private RelativeLayout rlOptionOne;
	private ImageView ivCheckOne;
	private TextView tvOptionOne;
	private RelativeLayout rlOptionTwo;
	private ImageView ivCheckTwo;
	private TextView tvOptionTwo;
	private RelativeLayout rlOptionThree;
	private ImageView ivCheckThree;
	private TextView tvOptionThree;
	private RelativeLayout rlOptionFour;
	private ImageView ivCheckFour;
	private TextView tvOptionFour;
	private RelativeLayout rlOptionFive;
	private ImageView ivCheckFive;
	private TextView tvOptionFive;
	private RelativeLayout rlOptionSix;
	private ImageView ivCheckSix;
	private TextView tvOptionSix;
	private RelativeLayout rlOptionSeven;
	private ImageView ivCheckSeven;
	private TextView tvOptionSeven;
	private EditText etRelation;
	private ActionBarPanelAdapter leftPanel;
	private ActionBarPanelAdapter rightPanel;
	/**
	 * Hides the keyboard when a preset row is chosen and shows it when the text field is tapped.
	 */
	private InputMethodManager inputMethodManager;
	public String relationship = "";//选中或输入的关系
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		supportNewStatusBar(true);
		super.onCreate(savedInstanceState);
		// 标题
		setActionBarTitle(getResources().getString(R.string.set_relationship));
		// 初始化actionbar左侧按钮
		leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
		leftPanel.addPanel(null, getResources().getString(R.string.cancel));
		// 初始化actionbar右侧按钮
		rightPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.RIGHT);
		rightPanel.addPanel(null, getResources().getString(R.string.complete));

		// 设置panel点击监听器
		setActionBarPanel(leftPanel, rightPanel, new ActionBarPanelAdapter.PanelClickListener() {

			@Override
			public void onPanelClick(ActionBarPanel.PanelType type, ActionBarPanelAdapter panel, View v, int position) {
				if (type == ActionBarPanel.PanelType.LEFT) {
					RelationshipSetActivity.this.finish();
				} else if (type == ActionBarPanel.PanelType.RIGHT) {
					// Checks run in order: not empty, then isValidName, then at least two
					// characters.
					if (TextUtils.isEmpty(relationship)) {
						showToast(R.string.null_relationship);
						return;
					}
					if (!StringUtils.isValidName(relationship)) {
						showToast(R.string.alert_name_format);
						return;
					}
					// Counts Java chars, not bytes, so a single Chinese character is rejected and
					// two pass.
					if (relationship.length()<2) {
						showToast(R.string.name_length_prompt);
						return;
					}
					Analytics.getInstance().onEvent(RelationshipSetActivity.this,
							"开始保护_设定关系", "关系", relationship);
					Intent intent = new Intent();
					intent.putExtra("relationship", relationship);
					// Uses PapaConstants.RELATION_RESULT instead of RESULT_OK, so the caller has
					// to test for that code to read the "relationship" extra.
					setResult(PapaConstants.RELATION_RESULT, intent);
					RelationshipSetActivity.this.finish();
				}
			}

		});
		
		// 初始化界面
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the soft keyboard as the screen is destroyed.
		hideInputMethod();
	}
	
	/**
	 * 初始化view
	 */
	private void initViews() {
		// The layout is set here, after onCreate has already set the action bar title and panels.
		setContentView(R.layout.activity_relationship);
		LinearLayout llMain = (LinearLayout) this.findViewById(R.id.ll_main);
		
		etRelation = (EditText) this.findViewById(R.id.et_relation);
		etRelation.setOnClickListener(this);
		etRelation.addTextChangedListener(textWatcher);
		etRelation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus copies the typed text into relationship, replacing any preset
				// chosen before, while the check marks stay as they were.
				if (hasFocus) {
					relationship = etRelation.getText().toString().trim();
				}
			}
		});
		
		inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		
		rlOptionOne = (RelativeLayout) this.findViewById(R.id.rl_option_one);
		rlOptionOne.setOnClickListener(this);
		ivCheckOne = (ImageView) this.findViewById(R.id.iv_check_one);
		rlOptionTwo = (RelativeLayout) this.findViewById(R.id.rl_option_two);
		rlOptionTwo.setOnClickListener(this);
		ivCheckTwo =(ImageView) this.findViewById(R.id.iv_check_two);
		rlOptionThree = (RelativeLayout) this.findViewById(R.id.rl_option_three);
		rlOptionThree.setOnClickListener(this);
		ivCheckThree =(ImageView) this.findViewById(R.id.iv_check_three);
		rlOptionFour = (RelativeLayout) this.findViewById(R.id.rl_option_four);
		rlOptionFour.setOnClickListener(this);
		ivCheckFour =(ImageView) this.findViewById(R.id.iv_check_four);
		rlOptionFive = (RelativeLayout) this.findViewById(R.id.rl_option_five);
		rlOptionFive.setOnClickListener(this);
		ivCheckFive =(ImageView) this.findViewById(R.id.iv_check_five);
		rlOptionSix = (RelativeLayout) this.findViewById(R.id.rl_option_six);
		rlOptionSix.setOnClickListener(this);
		ivCheckSix =(ImageView) this.findViewById(R.id.iv_check_six);
		rlOptionSeven = (RelativeLayout) this.findViewById(R.id.rl_option_seven);
		rlOptionSeven.setOnClickListener(this);
		ivCheckSeven =(ImageView) this.findViewById(R.id.iv_check_seven);
		tvOptionOne = (TextView) this.findViewById(R.id.tv_option_one);
		tvOptionTwo = (TextView) this.findViewById(R.id.tv_option_two);
		tvOptionThree = (TextView) this.findViewById(R.id.tv_option_three);
		tvOptionFour = (TextView) this.findViewById(R.id.tv_option_four);
		tvOptionFive = (TextView) this.findViewById(R.id.tv_option_five);
		tvOptionSix = (TextView) this.findViewById(R.id.tv_option_six);
		tvOptionSeven = (TextView) this.findViewById(R.id.tv_option_seven);
	}

	/**
	 * 文本框监听器，输入完成后监听
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Stores the trimmed text; afterTextChanged then overwrites it for the same edit.
			relationship = etRelation.getText().toString().trim();
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Called after onTextChanged for each edit, so once typing stops relationship holds
			// the text without trimming.
			relationship = s.toString();
		}
	};

	@Override
	public void onClick(View v) {
		// Runs for every click, including a tap on the text field, so at most one check mark is
		// visible and tapping the field clears them all.
		hideAllChecks();
		switch (v.getId()) {
			case R.id.rl_option_one:
				ivCheckOne.setVisibility(View.VISIBLE);
				// The keyboard is hidden only when the input method is active.
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(tvOptionOne.getWindowToken(), 0);
				}
				relationship = tvOptionOne.getText().toString().trim();
				break;
			case R.id.rl_option_two:
				ivCheckTwo.setVisibility(View.VISIBLE);
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(tvOptionTwo.getWindowToken(), 0);
				}
				relationship = tvOptionTwo.getText().toString().trim();
				break;
			case R.id.rl_option_three:
				ivCheckThree.setVisibility(View.VISIBLE);
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(tvOptionThree.getWindowToken(), 0);
				}
				relationship = tvOptionThree.getText().toString().trim();
				break;
			case R.id.rl_option_four:
				ivCheckFour.setVisibility(View.VISIBLE);
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(tvOptionFour.getWindowToken(), 0);
				}
				relationship = tvOptionFour.getText().toString().trim();
				break;
			case R.id.rl_option_five:
				ivCheckFive.setVisibility(View.VISIBLE);
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(tvOptionFive.getWindowToken(), 0);
				}
				relationship = tvOptionFive.getText().toString().trim();
				break;
			case R.id.rl_option_six:
				ivCheckSix.setVisibility(View.VISIBLE);
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(tvOptionSix.getWindowToken(), 0);
				}
				relationship = tvOptionSix.getText().toString().trim();
				break;
			case R.id.rl_option_seven:
				ivCheckSeven.setVisibility(View.VISIBLE);
				if (inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(tvOptionSeven.getWindowToken(), 0);
				}
				relationship = tvOptionSeven.getText().toString().trim();
				break;
			// Tapping the field makes its current text the value and opens the keyboard.
			case R.id.et_relation:
				relationship = etRelation.getText().toString().trim();
				inputMethodManager.showSoftInput(etRelation, 0);
				break;
		}
	}

	/**
	 * 在点击任一选项时先将所有对钩隐藏
	 */
	private void hideAllChecks(){
		ivCheckOne.setVisibility(View.INVISIBLE);
		ivCheckTwo.setVisibility(View.INVISIBLE);
		ivCheckThree.setVisibility(View.INVISIBLE);
		ivCheckFour.setVisibility(View.INVISIBLE);
		ivCheckFive.setVisibility(View.INVISIBLE);
		ivCheckSix.setVisibility(View.INVISIBLE);
		ivCheckSeven.setVisibility(View.INVISIBLE);
	}
	@Override
	public boolean callBack(int arg0, int arg1, String arg2, Object arg3) {
		// This screen sends no server requests, so no processor code is handled.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Umeng page timing starts here and ends in onPause.
        MobclickAgent.onPageStart("RelationshipSetActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RelationshipSetActivity");
		MobclickAgent.onPause(this);
	}

}
