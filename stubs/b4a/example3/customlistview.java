// Stand-in for the B4X CustomListView library: panels stacked in a vertical ScrollView, with ItemClick.
package b4a.example3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

public class customlistview extends B4AClass.ImplB4AClass {

    public static class _clvitem {
        public B4XViewWrapper Panel;
        public Object Value;
        public int Offset;
    }

    public B4XViewWrapper _sv = new B4XViewWrapper();
    private B4XViewWrapper base = new B4XViewWrapper();
    private FrameLayout content;
    private Object callback;
    private String eventName;
    private final ArrayList<_clvitem> items = new ArrayList<>();
    private int dividerSize;

    /** Holds the items, each placed below the one before, also after a panel's height changed. */
    private final class Items extends FrameLayout {
        Items(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            stack();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public String _initialize(BA _ba, Object callback, String eventName) {
        ba = new BA(_ba, this, null, getClass().getName());
        this.callback = callback;
        this.eventName = eventName;
        dividerSize = Common.DipToCurrent(2);
        return "";
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    /** Fills the base view from the layout with the ScrollView. */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        // lbl and props are ignored here, unlike CustomListView, which reads its designer
        // properties such as DividerHeight and DividerColor.
        ViewGroup group = (ViewGroup) base;
        this.base = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), group);
        ScrollView sv = new ScrollView(group.getContext());
        content = new Items(group.getContext());
        sv.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        group.addView(sv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        _sv = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), sv);
        return "";
    }

    /** Adds the panel, at its own size, below the last item; a tap on it raises ItemClick. */
    public void _add(B4XViewWrapper panel, Object value) {
        final _clvitem item = new _clvitem();
        item.Panel = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject());
        item.Value = value;
        View v = (View) panel.getObject();
        ViewWrapper.addView(content, v, 0, 0, panel.getWidth(), panel.getHeight());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.CallSubNew3(ba, callback, eventName + "_ItemClick", items.indexOf(item), item.Value);
            }
        });
        items.add(item);
        relayout();
    }

    public void _clear() {
        content.removeAllViews();
        items.clear();
        relayout();
    }

    public void _resizeitem(int index, int height) {
        items.get(index).Panel.setHeight(height);
        relayout();
    }

    public B4XViewWrapper _getpanel(int index) {
        return items.get(index).Panel;
    }

    public _clvitem _getrawlistitem(int index) {
        stack();
        return items.get(index);
    }

    public int _getsize() {
        return items.size();
    }

    public float _getdividersize() {
        return dividerSize;
    }

    public B4XViewWrapper _getbase() {
        return base;
    }

    public B4XViewWrapper _asview() {
        return base;
    }

    /** Places each item below the one before, a divider apart; returns the height of them all. */
    private int stack() {
        int top = 0;
        for (_clvitem item : items) {
            item.Offset = top;
            ((ViewGroup.MarginLayoutParams) ((View) item.Panel.getObject()).getLayoutParams()).topMargin = top;
            top += item.Panel.getHeight() + dividerSize;
        }
        return top;
    }

    private void relayout() {
        _sv.setScrollViewContentHeight(stack());
        content.requestLayout();
    }
}
