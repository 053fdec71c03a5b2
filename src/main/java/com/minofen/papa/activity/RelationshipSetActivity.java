/*
 * Lets the user pick a relationship label, either from seven fixed rows or from a custom input,
 * and keeps the choice in selectedRelationship. onCreate sets the cancel and complete action-bar
 * items, then sets the layout and calls registerReceivers, which looks up the views and attaches
 * the listeners. Each click first hides every row's check icon, then marks the tapped row, closes
 * the soft keyboard and copies that row's trimmed text. The custom field also gets a text watcher
 * and a focus listener. Page start and end are reported to MobclickAgent in onResume and onPause.
 */
package com.minofen.papa.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.R;

/**
 * The activity is its own click listener for the seven rows and the custom field.
 */
public class RelationshipSetActivity  extends ZAActivityBase implements View.OnClickListener{

    /**
     * The most recently chosen label; it stays "" until a row is tapped or the custom field is
     * clicked.
     */
    public String selectedRelationship = "";
    EditText diyInput;
    /**
     * Created during field initialization, before onCreate runs, and attached to diyInput in
     * registerReceivers.
     */
    private TextWatcher diyTextWatcher = new DiyTextWatcher(this);
    private LinearLayout diyLayout;
    private InputMethodManager inputMethodManager;
    private RelativeLayout fatherDaughterRow;
    private ImageView fatherDaughterIcon;
    private TextView fatherDaughterText;
    private RelativeLayout motherDaughterRow;
    private ImageView motherDaughterIcon;
    private TextView motherDaughterText;
    private RelativeLayout sisterRow;
    private ImageView sisterIcon;
    private TextView sisterText;
    private RelativeLayout brotherSisterRow;
    private ImageView brotherSisterIcon;
    private TextView brotherSisterText;
    private RelativeLayout relativeRow;
    private ImageView relativeIcon;
    private TextView relativeText;
    private RelativeLayout ladybroRow;
    private ImageView ladybroIcon;
    private TextView ladybroText;
    private RelativeLayout friendsRow;
    private ImageView friendsIcon;
    private TextView friendsText;
    private ActionBarPanel leftPanel;
    private ActionBarPanel rightPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCheckNetwork(false);
        // setContentView comes after the action-bar setup, and registerReceivers must follow it
        // because its findViewById lookups need the inflated layout.
        super.onCreate(savedInstanceState);
        setActionBarTitle(getResources().getString(R.string.set_relation));

        //左边的模块
        leftPanel =  new ActionBarPanel(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanelItem(null,this.getResources().getString(R.string.cancel));
        //右边的模块
        rightPanel = new ActionBarPanel(this, ActionBarPanel.PanelType.RIGHT);
        rightPanel.addPanelItem(null,this.getResources().getString(R.string.complete_button));

        setActionBarPanel(leftPanel, rightPanel, new RelationshipActionListener(this));

        setContentView(R.layout.relationship_setting_layout);
        registerReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so that MobclickAgent
        // can pair the start and end of each visit.
        MobclickAgent.onPageStart("RelationshipSetActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RelationshipSetActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean handleProtocolResult(int messageId, int result, String desc, Object data) {
        return false;
    }

    private void registerReceivers(){
        // Looks up every row, icon and label, and registers this activity as the click listener on
        // the rows and the custom field; the label TextViews are used only for their text and
        // window token.
        diyLayout = (LinearLayout)findViewById(R.id.diy_layout);
        diyInput = (EditText)findViewById(R.id.diy_relationship);
        diyInput.setOnClickListener(this);
        diyInput.addTextChangedListener(diyTextWatcher);
        diyInput.setOnFocusChangeListener(new DiyFocusListener(this));
        inputMethodManager = (InputMethodManager)getSystemService(ZAActivityBase.INPUT_METHOD_SERVICE);

        fatherDaughterRow = (RelativeLayout)findViewById(R.id.father_daughter);
        fatherDaughterRow.setOnClickListener(this);
        fatherDaughterIcon = (ImageView)findViewById(R.id.father_daughter_icon);
        motherDaughterRow = (RelativeLayout)findViewById(R.id.mother_daughter);
        motherDaughterRow.setOnClickListener(this);
        motherDaughterIcon = (ImageView)findViewById(R.id.mother_daughter_icon);
        sisterRow = (RelativeLayout)findViewById(R.id.sister);
        sisterRow.setOnClickListener(this);
        sisterIcon = (ImageView)findViewById(R.id.sister_icon);
        brotherSisterRow = (RelativeLayout)findViewById(R.id.brother_sister);
        brotherSisterRow.setOnClickListener(this);
        brotherSisterIcon = (ImageView)findViewById(R.id.brother_sister_icon);
        relativeRow = (RelativeLayout)findViewById(R.id.relative);
        relativeRow.setOnClickListener(this);
        relativeIcon = (ImageView)findViewById(R.id.relative_icon);
        ladybroRow = (RelativeLayout)findViewById(R.id.ladybro);
        ladybroRow.setOnClickListener(this);
        ladybroIcon = (ImageView)findViewById(R.id.ladybro_icon);
        friendsRow = (RelativeLayout)findViewById(R.id.friends);
        friendsRow.setOnClickListener(this);
        friendsIcon = (ImageView)findViewById(R.id.friends_icon);

        fatherDaughterText = (TextView)findViewById(R.id.father_daughter_text);
        motherDaughterText = (TextView)findViewById(R.id.mother_daughter_text);
        sisterText = (TextView)findViewById(R.id.sister_text);
        brotherSisterText = (TextView)findViewById(R.id.brother_sister_text);
        relativeText = (TextView)findViewById(R.id.relative_text);
        ladybroText = (TextView)findViewById(R.id.ladybro_text);
        friendsText = (TextView)findViewById(R.id.friends_text);
    }

    private void updateNoNetView(){
        // Sets all seven check icons to INVISIBLE rather than GONE, so the rows keep their layout
        // space; onClick calls this first so that only the tapped row ends up marked.
        fatherDaughterIcon.setVisibility(View.INVISIBLE);
        motherDaughterIcon.setVisibility(View.INVISIBLE);
        sisterIcon.setVisibility(View.INVISIBLE);
        brotherSisterIcon.setVisibility(View.INVISIBLE);
        relativeIcon.setVisibility(View.INVISIBLE);
        ladybroIcon.setVisibility(View.INVISIBLE);
        friendsIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Every click clears all icons first, including a click on the custom field, which then
        // shows no icon at all.
        updateNoNetView();

        switch (view.getId()){
            case R.id.diy_relationship:
                // Clicking the custom field takes its current trimmed text, "" if nothing has been
                // typed, and opens the keyboard on it.
                selectedRelationship = diyInput.getText().toString().trim();
                inputMethodManager.showSoftInput(diyInput,0);
                break;

            case R.id.father_daughter:
                fatherDaughterIcon.setVisibility(View.VISIBLE);
                // The keyboard is hidden only while the input method is active; the label's window
                // token serves because every row sits in this activity's window.
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(fatherDaughterText.getWindowToken(), 0);
                }
                selectedRelationship = fatherDaughterText.getText().toString().trim();
                break;

            case R.id.mother_daughter:
                motherDaughterIcon.setVisibility(View.VISIBLE);
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(motherDaughterText.getWindowToken(), 0);
                }
                selectedRelationship = motherDaughterText.getText().toString().trim();
                break;

            case R.id.sister:
                sisterIcon.setVisibility(View.VISIBLE);
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(sisterText.getWindowToken(), 0);
                }
                selectedRelationship = sisterText.getText().toString().trim();
                break;

            case R.id.brother_sister:
                brotherSisterIcon.setVisibility(View.VISIBLE);
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(brotherSisterText.getWindowToken(), 0);
                }
                selectedRelationship = brotherSisterText.getText().toString().trim();
                break;

            case R.id.relative:
                relativeIcon.setVisibility(View.VISIBLE);
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(relativeText.getWindowToken(), 0);
                }
                selectedRelationship = relativeText.getText().toString().trim();
                break;

            case R.id.ladybro:
                ladybroIcon.setVisibility(View.VISIBLE);
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(ladybroText.getWindowToken(), 0);
                }
                selectedRelationship = ladybroText.getText().toString().trim();
                break;

            case R.id.friends:
                friendsIcon.setVisibility(View.VISIBLE);
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(friendsText.getWindowToken(), 0);
                }
                selectedRelationship = friendsText.getText().toString().trim();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any keyboard that the custom field may have opened, after the base onDestroy has
        // run.
        super.onDestroy();
        hideSoftKeyboard();
    }

}
