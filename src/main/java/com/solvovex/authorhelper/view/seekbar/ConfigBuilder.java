package com.solvovex.authorhelper.view.seekbar;

/**
 * {@link KBubbleSeekBar} 的设置：min、max、progress 在 build() 时一起生效
 */
public class ConfigBuilder {

    private final KBubbleSeekBar seekBar;
    private int min;
    private int max;
    private int progress;

    ConfigBuilder(KBubbleSeekBar seekBar, int min, int max, int progress) {
        this.seekBar = seekBar;
        this.min = min;
        this.max = max;
        this.progress = progress;
    }

    public ConfigBuilder min(int min) {
        this.min = min;
        return this;
    }

    public ConfigBuilder max(int max) {
        this.max = max;
        return this;
    }

    public ConfigBuilder progress(int progress) {
        this.progress = progress;
        return this;
    }

    public void build() {
        seekBar.config(min, max, progress);
    }
}
