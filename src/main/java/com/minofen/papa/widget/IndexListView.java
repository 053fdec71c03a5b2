package com.minofen.papa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.Group;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ListView of names grouped by initial letter, with the letters in use drawn down its right
 * edge; touching a letter scrolls to its first entry.
 */
public class IndexListView extends ListView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float barWidth;
    private boolean indexing;

    public IndexListView(Context context) {
        super(context);
        init();
    }

    public IndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        barWidth = 20 * density;
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private SectionIndexer indexer() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionIndexer indexer = indexer();
        Object[] sections = indexer == null ? null : indexer.getSections();
        if (sections == null || sections.length == 0) {
            return;
        }
        float cellHeight = (float) getHeight() / sections.length;
        float x = getWidth() - barWidth / 2;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), x, cellHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && inBar(ev) && indexer() != null) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        SectionIndexer indexer = indexer();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            indexing = inBar(ev) && indexer != null;
        }
        if (!indexing) {
            return super.onTouchEvent(ev);
        }
        Object[] sections = indexer.getSections();
        if (sections.length > 0 && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            int section = (int) (ev.getY() * sections.length / getHeight());
            section = Math.max(0, Math.min(sections.length - 1, section));
            setSelection(indexer.getPositionForSection(section) + getHeaderViewsCount());
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            indexing = false;
        }
        return true;
    }

    private boolean inBar(MotionEvent ev) {
        return ev.getX() >= getWidth() - barWidth;
    }

    /**
     * A name with its group, ordered by initial letter ("#" for names that start with no
     * letter, sorted last) and then by name.
     */
    public static class IndexItem implements Comparable<IndexItem> {
        // GB2312 codes where the common Chinese characters of each initial begin (they are in
        // pinyin order there); no syllable starts with I, U or V.
        private static final int[] SECTION_STARTS = {45217, 45253, 45761, 46318, 46826, 47010,
                47297, 47614, 48119, 49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446,
                52218, 52698, 52980, 53689, 54481, 55290};
        private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
        private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

        private final String name;
        private final Group group;
        private final String letter;

        public IndexItem(String name, Group group) {
            this.name = name == null ? "" : name;
            this.group = group;
            this.letter = initialOf(this.name);
        }

        public String getName() {
            return name;
        }

        public Group getGroup() {
            return group;
        }

        public String getLetter() {
            return letter;
        }

        @Override
        public int compareTo(IndexItem other) {
            if (!letter.equals(other.letter)) {
                if ("#".equals(letter)) {
                    return 1;
                }
                if ("#".equals(other.letter)) {
                    return -1;
                }
                return letter.compareTo(other.letter);
            }
            return COLLATOR.compare(name, other.name);
        }

        static String initialOf(String name) {
            if (name.length() == 0) {
                return "#";
            }
            char c = name.charAt(0);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                return String.valueOf(Character.toUpperCase(c));
            }
            byte[] bytes;
            try {
                bytes = String.valueOf(c).getBytes("GB2312");
            } catch (java.io.UnsupportedEncodingException e) {
                return "#";
            }
            if (bytes.length < 2) {
                return "#";
            }
            int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            for (int i = LETTERS.length() - 1; i >= 0; i--) {
                if (code >= SECTION_STARTS[i] && code < SECTION_STARTS[i + 1]) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
            // Rarer characters lie outside the pinyin-ordered part.
            return "#";
        }
    }

    /**
     * Shows sorted IndexItems; the first item of each letter carries the letter above its name
     * (layout item_index_name: tv_index_letter, tv_index_name).
     */
    public static class IndexAdapter extends BaseAdapter implements SectionIndexer {
        private final Context context;
        private final List<IndexItem> items;

        public IndexAdapter(Context context, ArrayList<IndexItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public IndexItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(context, R.layout.item_index_name, null);
            }
            IndexItem item = items.get(position);
            TextView letterView = (TextView) view.findViewById(R.id.tv_index_letter);
            TextView nameView = (TextView) view.findViewById(R.id.tv_index_name);
            boolean first = position == 0 || !items.get(position - 1).getLetter().equals(item.getLetter());
            letterView.setVisibility(first ? View.VISIBLE : View.GONE);
            letterView.setText(item.getLetter());
            nameView.setText(item.getName());
            return view;
        }

        @Override
        public Object[] getSections() {
            List<String> sections = new ArrayList<String>();
            for (IndexItem item : items) {
                if (!sections.contains(item.getLetter())) {
                    sections.add(item.getLetter());
                }
            }
            return sections.toArray();
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            Object[] sections = getSections();
            if (sectionIndex < 0 || sectionIndex >= sections.length) {
                return 0;
            }
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getLetter().equals(sections[sectionIndex])) {
                    return i;
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            Object[] sections = getSections();
            String letter = items.get(position).getLetter();
            for (int i = 0; i < sections.length; i++) {
                if (sections[i].equals(letter)) {
                    return i;
                }
            }
            return 0;
        }
    }
}
