/*
 * List item click listener that passes parent, view, position and id unchanged to the bound
 * BottomView's onEmojiItemClick. create wraps the given BottomView in a new instance per call.
 */
package com.alratix.yuiop.addEditDiary;

import android.view.View;
import android.widget.AdapterView;

final class BottomViewEmojiItemClickListener implements AdapterView.OnItemClickListener {
  private final BottomView bottomView;

  private BottomViewEmojiItemClickListener(BottomView bottomView) {
    this.bottomView = bottomView;
  }

  public static AdapterView.OnItemClickListener create(BottomView bottomView) {
    return new BottomViewEmojiItemClickListener(bottomView);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    bottomView.onEmojiItemClick(parent, view, position, id);
  }
}
