/*
 * Shows a guide of four full-screen images and then moves on to PortalActivity. onCreate sets the
 * first image as the root background at once, then an AsyncTask builds a GuideLayout with one
 * ImageView per image and attaches it to the root in onPostExecute. Only the last image responds
 * to clicks; clicking it starts PortalActivity with a slide transition and finishes this screen.
 * The back key is consumed, so back cannot close the guide.
 */
package com.taobao.alijk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.alijk.base.DdtBaseActivity;
import com.taobao.alijk.portal.R;
import com.taobao.alijk.view.GuideLayout;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends DdtBaseActivity{

    private ViewGroup mViewGroup;
    /**
     * The array order is the page order: index 0 also serves as the placeholder background, and
     * the last index gets the exit click.
     */
    private int[] mGuideImages = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};
    GuideLayout mGuideLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mViewGroup = (ViewGroup) findViewById(R.id.guide_rootlayout);
        mViewGroup.setBackgroundResource(mGuideImages[0]);
        new Asycload().execute();
    }

    private List<View> initGuideView(){
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < mGuideImages.length; i++){
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundResource(mGuideImages[i]);
            // Only the final page exits; with four images that is i == 3.
            if (i == mGuideImages.length - 1){
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startMainEvent();
                    }
                });
            }
            viewList.add(imageView);
        }
        return viewList;
    }

    private void addGuideLayout(){
        mGuideLayout = new GuideLayout(this);
        mGuideLayout.init(initGuideView());
    }

    private void startMainEvent(){
        Intent intent = new Intent();
        intent.setClass(this, PortalActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.ddt_slide_in_right, R.anim.ddt_slide_out_left);
        // finish() removes the guide from the back stack, so pressing back in the portal does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Returning true swallows back, which leaves the last page's click as the only way
            // forward.
            case KeyEvent.KEYCODE_BACK:
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    class Asycload extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            addGuideLayout();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Skips attaching the built layout when the activity is already finishing by the time
            // the task completes.
            if (!isFinishing()) {
                mViewGroup.addView(mGuideLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            super.onPostExecute(o);
        }
    }

    @Override
    public void onRefreshBtnClicked(View refreshBtn) {
    }

    @Override
    public String getPageName() {
        return "Page_Selvodor_Guide";
    }

}
