/*
 * A thin subclass whose two constructors only forward to BaseListView, so every list behaviour
 * comes from there.
 */
package com.solrania.sports.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 好友列表
* 
*/
public class FriendsSortListView extends BaseListView
{
    public FriendsSortListView(Context context)
    {
        super(context);
    }
    
    public FriendsSortListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
