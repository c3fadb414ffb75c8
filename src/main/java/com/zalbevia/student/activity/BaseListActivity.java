package com.zalbevia.student.activity;

/**
 * Base of the list screens; the header, loading and empty views and the API come from
 * BaseActivity.
 */
public class BaseListActivity extends BaseActivity {
}
