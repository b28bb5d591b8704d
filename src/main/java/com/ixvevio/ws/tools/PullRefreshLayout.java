package com.ixvevio.ws.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container. First child = header, laid out just above the top (hidden); second
 * child = content (a ListView). Pulling the content down while it is at its top moves both
 * children down by half the finger distance. Moves are immediate (no animation).
 */
public class PullRefreshLayout extends ViewGroup {
	/** Pull distance (px) that counts as "pulled out"; set by activities after setContentView. */
	public static int TOP_SHOW_HEIGHT = 100;

	public interface OnPullListener {
		void onPullOut();//拉过了显示高度
		void onPullIn();//退回到显示高度以下
		void onSnapToTop();//拉过后松手(刷新)
	}

	public interface OnPullStateListener {
		void onShow();//头部开始显示
		void onHide();//头部完全隐藏
	}

	private OnPullListener mPullListener;
	private OnPullStateListener mStateListener;
	private boolean mEnableStop = false;//松手后是否停在头部显示位置
	private int mOffset = 0;//当前下拉距离
	private boolean mPullOut = false;
	private boolean mDragging = false;
	private float mDownY, mDragStartY;
	private int mDragStartOffset;
	private final int mTouchSlop;

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnActionPullListener(OnPullListener l) { mPullListener = l; }

	public void setOnPullStateChangeListener(OnPullStateListener l) { mStateListener = l; }

	public void setEnableStopInActionView(boolean enable) { mEnableStop = enable; }

	public boolean isPullOut() { return mPullOut; }

	/** Closes the header at once. */
	public void hideActionView() { setOffset(0); }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		if (getChildCount() > 0) {
			View header = getChildAt(0);
			header.layout(0, mOffset - header.getMeasuredHeight(), w, mOffset);
		}
		if (getChildCount() > 1) {
			getChildAt(1).layout(0, mOffset, w, mOffset + getChildAt(1).getMeasuredHeight());
		}
	}

	private boolean contentAtTop() {
		return getChildCount() < 2 || !getChildAt(1).canScrollVertically(-1);
	}

	/** Starts a drag when the finger moved down past the slop with the content at its top, or moved at all while the header shows. */
	private boolean startDrag(float y) {
		float dy = y - mDownY;
		if ((dy > mTouchSlop && contentAtTop()) || (mOffset > 0 && Math.abs(dy) > mTouchSlop)) {
			mDragging = true;
			mDragStartY = y;
			mDragStartOffset = mOffset;
		}
		return mDragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mDragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			return mDragging || startDrag(ev.getY());
		default:
			return mDragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mDragging || startDrag(ev.getY())) {
				setOffset(Math.max(0, mDragStartOffset + (int) ((ev.getY() - mDragStartY) / 2)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// 拉过显示高度松手：先通知刷新(监听者可在其中打开停留)，再决定停在头部高度还是收起
				if (mOffset >= TOP_SHOW_HEIGHT && mPullListener != null) {
					mPullListener.onSnapToTop();
				}
				setOffset(mEnableStop ? getChildAt(0).getMeasuredHeight() : 0);
			}
			return true;
		}
		return true;
	}

	/** Moves both children to the given pull distance and reports the state changes. */
	private void setOffset(int offset) {
		int old = mOffset;
		if (offset == old) {
			return;
		}
		mOffset = offset;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetTopAndBottom(offset - old);
		}
		invalidate();
		boolean out = offset >= TOP_SHOW_HEIGHT;
		if (out != mPullOut) {
			mPullOut = out;
			// 只在手指拖动时通知拉出/退回，程序收起时不通知
			if (mDragging && mPullListener != null) {
				if (out) {
					mPullListener.onPullOut();
				} else {
					mPullListener.onPullIn();
				}
			}
		}
		if (mStateListener != null) {
			if (old == 0) {
				mStateListener.onShow();
			} else if (offset == 0) {
				mStateListener.onHide();
			}
		}
	}
}
