/*
 * Builds one text tab per ViewPager page inside a horizontally scrolling row and draws a coloured
 * bar under the current tab. setViewPager fills the inner TabStrip from the adapter, makes each
 * tab's click select its page, and registers a page-change listener. That listener writes the
 * pager's position and scroll fraction into TabStrip's fields, redraws the strip and scrolls the
 * row toward the moving tab. No bar is drawn until a TabColorizer is set.
 */
package apprendre.l.anglais;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager and titled by its adapter, with an indicator under the
 * selected tab that follows the pager as it scrolls. A tap on a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

  /**
   * onDraw asks for the colour of the left page of the current scroll, so the colour switches at
   * once when that page changes rather than blending.
   */
  public interface TabColorizer {
    int getIndicatorColor(int position);
  }

  private final TabStrip mTabStrip;
  private boolean mDistributeEvenly;

  public SlidingTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setHorizontalScrollBarEnabled(false);
    setFillViewport(true);
    mTabStrip = new TabStrip(context);
    addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  }

  /** With true, the tabs share the width equally. Call before setViewPager. */
  public void setDistributeEvenly(boolean distributeEvenly) {
    // This is read only while setViewPager builds the tabs, so tabs that already exist keep their
    // layout.
    mDistributeEvenly = distributeEvenly;
  }

  public void setCustomTabColorizer(TabColorizer tabColorizer) {
    mTabStrip.mColorizer = tabColorizer;
    mTabStrip.invalidate();
  }

  public void setViewPager(final ViewPager viewPager) {
    mTabStrip.removeAllViews();
    PagerAdapter adapter = viewPager.getAdapter();
    // This is 16 dp in pixels, e.g. at density 2.0 each tab gets 32 px of padding on every side.
    int padding = (int) (16 * getResources().getDisplayMetrics().density);
    for (int i = 0; i < adapter.getCount(); i++) {
      TextView tab = new TextView(getContext());
      tab.setText(adapter.getPageTitle(i));
      tab.setGravity(Gravity.CENTER);
      tab.setSingleLine(true);
      tab.setTextColor(Color.WHITE);
      tab.setPadding(padding, padding, padding, padding);
      // The index is copied into a final local so each click listener keeps its own page index.
      final int position = i;
      tab.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          viewPager.setCurrentItem(position);
        }
      });
      // Width 0 with weight 1 gives every tab an equal share of the full row, which
      // setFillViewport makes as wide as the view. Otherwise each tab is as wide as its title plus
      // padding.
      mTabStrip.addView(tab, mDistributeEvenly
              ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
              : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabStrip.mPosition = position;
        mTabStrip.mOffset = positionOffset;
        mTabStrip.invalidate();
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
          // Scrolls by the same fraction of the tab's width, e.g. offset 0.5 on a 200 px tab
          // starting at 400 scrolls to 500.
          smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
        }
      }
    });
    // Places the bar under the current page before any scroll event arrives.
    mTabStrip.mPosition = viewPager.getCurrentItem();
  }

  private static class TabStrip extends LinearLayout {
    private final Paint mPaint = new Paint();
    private final int mThickness;
    TabColorizer mColorizer;
    int mPosition;
    float mOffset;

    TabStrip(Context context) {
      super(context);
      setWillNotDraw(false);
      mThickness = (int) (3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      View tab = getChildAt(mPosition);
      if (tab == null || mColorizer == null) {
        return;
      }
      float left = tab.getLeft();
      float right = tab.getRight();
      View next = getChildAt(mPosition + 1);
      // Moves both edges toward the next tab, e.g. tabs spanning 0..100 and 100..250 at offset 0.4
      // give a bar from 40 to 160.
      if (mOffset > 0f && next != null) {
        left += mOffset * (next.getLeft() - left);
        right += mOffset * (next.getRight() - right);
      }
      mPaint.setColor(mColorizer.getIndicatorColor(mPosition));
      canvas.drawRect(left, getHeight() - mThickness, right, getHeight(), mPaint);
    }
  }
}
