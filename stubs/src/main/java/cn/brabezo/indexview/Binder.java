// Stand-in for the indexview library's Binder (not served): touching a letter of the IndexView
// scrolls the ListView to the first row whose key starts with that letter in pinyin.
package cn.brabezo.indexview;

import android.widget.ListView;

public abstract class Binder {
    final ListView listView;
    final IndexView indexView;

    public Binder(ListView listView, IndexView indexView) {
        this.listView = listView;
        this.indexView = indexView;
    }

    public abstract String getListItemKey(int position);

    public void bind() { indexView.binder = this; }

    void select(String letter) {
        int rows = listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        for (int i = 0; i < rows; i++) {
            if (PinyinComparator.pinyin(getListItemKey(i)).startsWith(letter)) {
                listView.setSelection(i + listView.getHeaderViewsCount());
                return;
            }
        }
    }
}
