// Stand-in for the ChipCloud library (fisk.chipcloud; no registry serves it), with only the members
// the app calls. It adds toggleable chips (rounded TextViews) to the given container, checks them
// by the configured select mode, and with showClose removes a chip when its close mark is tapped.
package fisk.chipcloud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its chips in a list in the order they were added, parallel to the views it adds to the
 * container, and every listener call uses indexes into that list. A tap is routed by where the
 * finger went down. When showClose is on and the touch fell within the close mark's width from the
 * right padding edge, the chip fades and is removed after closeAnimationDelay, and the listener
 * gets the index the chip held at removal. Otherwise the select mode sets the checked states: in
 * single and mandatory mode, checking a chip first unchecks every other chip and reports each of
 * those with userClick false.
 */
public class ChipCloud {

    public enum SelectMode {
        multi, single, mandatory, none
    }

    private final Context context;
    private final ViewGroup layout;
    private final ChipCloudConfig config;
    private final List<Chip> chips = new ArrayList<>();
    private ChipListener chipListener;
    private ChipDeletedListener deleteListener;

    public ChipCloud(Context context, ViewGroup layout, ChipCloudConfig config) {
        this.context = context;
        this.layout = layout;
        this.config = config;
    }

    public void setListener(ChipListener listener) {
        this.chipListener = listener;
    }

    public void setDeleteListener(ChipDeletedListener listener) {
        this.deleteListener = listener;
    }

    public void addChip(Object label) {
        Chip chip = new Chip(context, String.valueOf(label));
        int gap = dp(4);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!config.useInsetPadding) {
            lp.setMargins(gap, gap, gap, gap);
        }
        chips.add(chip);
        layout.addView(chip, lp);
    }

    public void addChips(List<?> labels) {
        for (Object label : labels) {
            addChip(label);
        }
    }

    public String getLabel(int index) {
        return chips.get(index).label;
    }

    public void deselectIndex(int index) {
        if (index >= 0 && index < chips.size() && chips.get(index).checked) {
            setChecked(index, false, false);
        }
    }

    private void setChecked(int index, boolean checked, boolean userClick) {
        chips.get(index).setCheckedState(checked);
        if (chipListener != null) {
            chipListener.chipCheckedChange(index, checked, userClick);
        }
    }

    private void onChipTapped(Chip chip) {
        int index = chips.indexOf(chip);
        if (index < 0) {
            return;
        }
        switch (config.selectMode) {
            case multi:
                setChecked(index, !chip.checked, true);
                break;
            case single:
            case mandatory:
                if (chip.checked) {
                    // In mandatory mode one chip always stays checked.
                    if (config.selectMode == SelectMode.single) {
                        setChecked(index, false, true);
                    }
                } else {
                    for (int i = 0; i < chips.size(); i++) {
                        if (i != index && chips.get(i).checked) {
                            setChecked(i, false, false);
                        }
                    }
                    setChecked(index, true, true);
                }
                break;
            case none:
            default:
                break;
        }
    }

    private void onCloseTapped(final Chip chip) {
        if (chip.deleting) {
            return;
        }
        chip.deleting = true;
        chip.animate().alpha(0f).setDuration(Math.max(0L, config.closeAnimationDelay)).start();
        chip.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = chips.indexOf(chip);
                if (index < 0) {
                    return;
                }
                chips.remove(index);
                layout.removeView(chip);
                if (deleteListener != null) {
                    deleteListener.chipDeleted(index, chip.label);
                }
            }
        }, Math.max(0L, config.closeAnimationDelay));
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    /** One chip: a pill-shaped TextView whose colors follow its checked state. */
    private final class Chip extends TextView {
        final String label;
        boolean checked;
        boolean deleting;
        private final GradientDrawable pill = new GradientDrawable();
        private final int closeSize;
        private float lastDownX = -1f;

        Chip(Context context, String label) {
            super(context);
            this.label = label;
            setText(label);
            setSingleLine(true);
            setEllipsize(TextUtils.TruncateAt.END);
            setGravity(Gravity.CENTER_VERTICAL);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            pill.setCornerRadius(dp(100));
            int inset = config.useInsetPadding ? dp(4) : 0;
            setBackground(inset > 0 ? new InsetDrawable(pill, inset) : pill);
            setPadding(dp(12) + inset, dp(6) + inset, dp(12) + inset, dp(6) + inset);
            closeSize = dp(16);
            if (config.showClose) {
                CloseMark mark = new CloseMark(config.closeColor, dp(2));
                mark.setBounds(0, 0, closeSize, closeSize);
                setCompoundDrawables(null, null, mark, null);
                setCompoundDrawablePadding(dp(6));
            }
            setClickable(config.selectMode != SelectMode.none || config.showClose);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleting) {
                        return;
                    }
                    if (config.showClose && lastDownX >= getWidth() - getPaddingRight()
                            - closeSize - getCompoundDrawablePadding()) {
                        onCloseTapped(Chip.this);
                    } else {
                        onChipTapped(Chip.this);
                    }
                }
            });
            setCheckedState(false);
        }

        void setCheckedState(boolean checked) {
            this.checked = checked;
            pill.setColor(checked ? config.checkedChipColor : config.uncheckedChipColor);
            setTextColor(checked ? config.checkedTextColor : config.uncheckedTextColor);
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                lastDownX = event.getX();
            }
            return super.onTouchEvent(event);
        }
    }

    /** A cross drawn with two strokes, used as the chip's close mark. */
    private static final class CloseMark extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CloseMark(int color, float strokeWidth) {
            paint.setColor(color);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float inset = getBounds().width() / 4f;
            float l = getBounds().left + inset;
            float t = getBounds().top + inset;
            float r = getBounds().right - inset;
            float b = getBounds().bottom - inset;
            canvas.drawLine(l, t, r, b, paint);
            canvas.drawLine(l, b, r, t, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
