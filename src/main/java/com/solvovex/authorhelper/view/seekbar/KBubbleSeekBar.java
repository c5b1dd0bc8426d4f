package com.solvovex.authorhelper.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 带气泡的进度条：滑块上方的气泡显示当前值。范围和进度由 {@link ConfigBuilder} 设置
 */
public class KBubbleSeekBar extends SeekBar {

    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bubble = new RectF();
    private final float density;
    private final int bubbleHeight;
    private int min;

    public KBubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        bubbleHeight = (int) (22 * density);
        bubblePaint.setColor(0xFF00B5B4);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 气泡画在进度条上方留出的位置
        setPadding(getPaddingLeft(), getPaddingTop() + bubbleHeight, getPaddingRight(), getPaddingBottom());
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this, min, min + getMax(), min + getProgress());
    }

    /**
     * SeekBar 的下限固定为 0（setMin 要 API 26），这里记下 min，进度按与 min 的差值存
     */
    void config(int min, int max, int progress) {
        this.min = min;
        setMax(Math.max(0, max - min));
        setProgress(progress - min);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect thumb = getThumb().getBounds();
        float cx = getPaddingLeft() - getThumbOffset() + thumb.exactCenterX();
        String text = String.valueOf(min + getProgress());
        float halfWidth = textPaint.measureText(text) / 2 + 6 * density;
        float top = getPaddingTop() - bubbleHeight;
        bubble.set(cx - halfWidth, top, cx + halfWidth, top + bubbleHeight - 4 * density);
        canvas.drawRoundRect(bubble, 4 * density, 4 * density, bubblePaint);
        canvas.drawText(text, cx, bubble.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
