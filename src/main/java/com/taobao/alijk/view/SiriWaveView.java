/*
 * Draws three coloured stroked waves that swell and ebb with a volume level fed in through
 * setMaxVolume. An ObjectAnimator on the "amplitude" property repeats forever, and each value it
 * sets through setAmplitude invalidates the view. Each onDraw strokes the paths built on the
 * previous pass and then rebuilds them, so what is drawn lags one update behind. The current
 * volume is eased by 0.01 per step toward a peak (topVolume), then back down toward the latest
 * target, and it scales the height of every wave.
 */
package com.taobao.alijk.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.alijk.utils.Utils;

public class SiriWaveView extends View {

    /**
     * Every per-wave array below is sized from this count, and init fills indexes 0 to 2 only.
     */
    private int pathNum = 3;
    private Path[] mPath = new Path[pathNum];
    private Paint[] mPaint = new Paint[pathNum];
    private float[] frequency = new float[pathNum];
    private float amplitude;
    private float[] IdleAmplitude = new float[pathNum];
    private int[] waveNumber = new int[pathNum];
    private float[] phaseShift = new float[pathNum];
    private float[] initialPhaseOffset = new float[pathNum];
    private float[] waveHeight = new float[pathNum];
    private float[] waveVerticalPosition = new float[pathNum];
    private int[] waveColor = new int[pathNum];
    private float[] phase = new float[pathNum];
    /**
     * updatePath overwrites amplitude with max(level, IdleAmplitude[j]), which is 1 with these
     * values.
     */
    private float level = 1;
    private float targetVolume = 0;
    private float currentVolume = 0;
    /**
     * Peak volume to climb to. It is raised by setMaxVolume and reset to 0 once currentVolume
     * reaches it.
     */
    private float topVolume = 0;
    ObjectAnimator mAmplitudeAnimator;

    public SiriWaveView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(context, null);
        }
    }

    public SiriWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public SiriWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    /**
     * Not called in edit mode, so the paths and paints stay null there.
     */
    public void init(Context context, AttributeSet attrs) {
        //控制每条绘制线的属性
        frequency[0] = 2;
        IdleAmplitude[0] = 0;
        phaseShift[0] = -0.2f;
        initialPhaseOffset[0] = 0;
        waveHeight[0] = Utils.dip2px(context, 75);
        waveColor[0] = Color.parseColor("#00E4C8");
        // Divides the view height, so 2 puts each wave's baseline at the vertical centre.
        waveVerticalPosition[0] = 2;
        waveNumber[0] = 1;

        frequency[1] = 1.5f;
        IdleAmplitude[1] = 0;
        phaseShift[1] = -0.2f;
        initialPhaseOffset[1] = 0;
        waveHeight[1] = Utils.dip2px(context, 45);
        waveColor[1] = Color.parseColor("#FFBB00");
        waveVerticalPosition[1] = 2;
        waveNumber[1] = 1;

        frequency[2] = 2.5f;
        IdleAmplitude[2] = 0;
        phaseShift[2] = -0.2f;
        initialPhaseOffset[2] = 0;
        waveHeight[2] = Utils.dip2px(context, 60);
        waveColor[2] = Color.parseColor("#FFA0C2");
        waveVerticalPosition[2] = 2;
        waveNumber[2] = 1;

        //初始化绘制线的对象
        for (int i = 0; i < pathNum; i++) {
            mPath[i] = new Path();
            mPaint[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint[i].setStyle(Paint.Style.STROKE);
            mPaint[i].setStrokeWidth(Utils.dip2px(context, 1));
            mPaint[i].setColor(waveColor[i]);
        }

        initAnimation();
    }

    /**
     * 初始化属性动画
     */
    private void initAnimation() {
        if (mAmplitudeAnimator == null) {
            // The single value 1f animates toward 1 from the value read through getAmplitude.
            mAmplitudeAnimator = ObjectAnimator.ofFloat(this, "amplitude", new
                    float[]{1f});
            mAmplitudeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!mAmplitudeAnimator.isRunning()) {
            mAmplitudeAnimator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < pathNum; i++) {
            canvas.drawPath(mPath[i], mPaint[i]);
        }
        // Rebuilding after drawing means the first frame strokes empty paths.
        updatePath();
    }

    private void updatePath() {
        for (int j = 0; j < pathNum; j++) {
            mPath[j].reset();
            // Subtracting 0.2 each update moves the sine pattern, which makes the wave scroll.
            phase[j] += phaseShift[j];
            amplitude = Math.max(level, IdleAmplitude[j]);
            //绘制多条正弦曲线
            for (int i = 0; i < waveNumber[j]; i++) {
                //每条正弦曲线的视图高度
                float height = getHeight() / waveVerticalPosition[j];

                float width = getWidth();

                float mid = width / 2;

                // Easing runs once per wave, so with three waves the volume moves about 0.03 per
                // frame. For example, with top 0.5 and current 0 it rises by 0.01 steps until it
                // is within 0.01 of 0.5. Then top resets to 0 and it falls toward the target,
                // snapping to it once within 0.01.
                if (currentVolume < topVolume - 0.01f) {
                    //当实时声音在上升增长中
                    currentVolume += 0.01f;
                } else {
                    //当实时声音在回落减少中
                    topVolume = 0;
                    if (targetVolume <= currentVolume - 0.01f) {
                        currentVolume -= 0.01f;
                    } else {
                        currentVolume = targetVolume;
                    }
                }
                //每条正弦曲线声音的振幅
                float volumeHeight = (height - (height - waveHeight[j])) * currentVolume;
                //振幅系数
                float multiplier = (1.5f * (1 - ((float) i / waveNumber[j])) - 0.5f) * amplitude;
                //x表示横向像素位置
                //y表示正弦曲线在视图的高度
                for (int x = 0; x < width; x++) {
                    //这里采用y=（-x*(x-width))/（(width/2)^2)可以画出球面的曲线
                    float scaling = (float) (-Math.pow(1 / mid * (x - mid), 2) + 1);
                    //公式y=Atwsin(A表示振幅，w表示频率，t表示相差)
                    float y = (float) (scaling * volumeHeight * multiplier * Math.sin(2 * Math.PI * (x / width) * frequency[j] + phase[j] + initialPhaseOffset[j]) + height);
                    // The first point starts a new contour after reset. Later points join it with
                    // straight segments, one pixel apart.
                    if (x == 0) {
                        mPath[j].moveTo(x, y);
                    } else {
                        mPath[j].lineTo(x, y);
                    }
                }
            }
        }
    }

    private void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
        invalidate();
    }

    private float getAmplitude() {
        return amplitude;
    }

    public void stopAnimation() {
        if (mAmplitudeAnimator != null) {
            mAmplitudeAnimator.removeAllListeners();
            // The animation is ended and then cancelled after its listeners are removed.
            mAmplitudeAnimator.end();
            mAmplitudeAnimator.cancel();
        }
    }

    public void startAnimation() {
        if (mAmplitudeAnimator != null) {
            mAmplitudeAnimator.start();
        }
    }

    /**
     * The target is always replaced, but the peak only rises. A lower value makes the wave ease
     * down without first climbing.
     */
    public void setMaxVolume(float volume) {
        targetVolume = volume;

        if (targetVolume > topVolume) {
            topVolume = targetVolume;
        }
    }
}
