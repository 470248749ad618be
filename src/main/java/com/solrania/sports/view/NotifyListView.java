/*
 * Adds no behaviour; its two constructors, one for code and one for XML inflation, only call
 * BaseListView.
 */
package com.solrania.sports.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 通知列表View
* 
*/
public class NotifyListView extends BaseListView
{
    public NotifyListView(Context context)
    {
        super(context);
    }
    
    public NotifyListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
