/*
 * Adds nothing of its own: the code and XML-inflation constructors just pass through to
 * BaseListView, which supplies all behaviour.
 */
package com.solrania.sports.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 好友排名列表
* 
*/
public class FriendsRankingListView extends BaseListView
{
    public FriendsRankingListView(Context context)
    {
        super(context);
    }
    
    public FriendsRankingListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
