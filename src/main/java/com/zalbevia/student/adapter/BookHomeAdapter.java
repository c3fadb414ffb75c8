/*
 * Builds the book home list, where each BookTag becomes one row with a header and a fixed number
 * of book slots. TYPE_ORG tags get three portrait slots, and other tags get four landscape slots.
 * A header click opens the tag's list through BookTagClickListener. A cover click goes through
 * BookHomeCoverClickListener to loadBookDetail, which shows progress and asks StudentApi for
 * details with a BookDetailCallback. The activity and bookManager fields are package-visible
 * because those callbacks reach back into them.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbevia.util.NumberFormatter;
import com.zalbevia.student.R;
import com.zalbevia.student.activity.BaseActivity;
import com.zalbevia.student.manager.DbManager;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.manager.StudentApi;
import com.zalbevia.student.response.vo.Book;
import com.zalbevia.student.response.vo.BookTag;

import java.util.ArrayList;
import java.util.List;

public class BookHomeAdapter extends ArrayAdapter<BookTag> {

    public BookHomeAdapter(Context context, int resource, List<BookTag> topics){
        super(context, resource, topics);
        this.inflater = LayoutInflater.from(context);
        // The context must be a BaseActivity, or this cast throws.
        this.activity = (BaseActivity) context;
        this.bookManager = new StudentApi(context);
        // Slot view ids in display order. buildTagView indexes this list up to count - 1, so the
        // portrait layout needs the first three ids and the landscape layout all four.
        this.itemIds = new ArrayList<>();
        this.itemIds.add(R.id.item_book1);
        this.itemIds.add(R.id.item_book2);
        this.itemIds.add(R.id.item_book3);
        this.itemIds.add(R.id.item_book4);
        coverClickListener = new BookHomeCoverClickListener(this, context);
    }

    BaseActivity activity;
    StudentApi bookManager;

    /**
     * Shows progress before the request, and the callback chain hides it again. isFree goes both
     * to getBookDetail and into the callback as fromList, so the retry after joinClass repeats the
     * same flag.
     */
    void loadBookDetail(Book book,Context context, boolean isFree){
        activity.showProgress(null);
        bookManager.getBookDetail(book.id, isFree, new BookDetailCallback(this,context,book,isFree));
    }


    private LayoutInflater inflater;

    private ArrayList<Integer> itemIds;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView, so rows are never recycled.
        // The two tag types use different layouts.
        return buildTagView(getItem(position));
    }

    private View.OnClickListener coverClickListener;

    private View buildTagView(BookTag tag){
        boolean landscape;
        View convertView;
        int count;
        if(tag.type == BookTag.TYPE_ORG){
            landscape = false;
            convertView = inflater.inflate(R.layout.item_bookhome_portrait, null);
            count = 3;
        }else{
            landscape = true;
            convertView = inflater.inflate(R.layout.item_bookhome_landscape, null);
            count = 4;
        }
        convertView.findViewById(R.id.item_bookhome_all).setOnClickListener(new BookTagClickListener(this,tag));
        ImageView typeIcon = (ImageView) convertView.findViewById(R.id.item_bookhome_typeicon);
        ImageLoader.getInstance().display(tag.iconUrl,typeIcon);
        ((TextView)convertView.findViewById(R.id.item_bookhome_typename)).setText(tag.name);
        // Only portrait rows have the no-book image, and it shows when the tag has no books.
        if(tag.type == BookTag.TYPE_ORG){
            ImageView noBook = (ImageView) convertView.findViewById(R.id.item_book_nobook);
            if(tag.books.size() > 0){
                noBook.setVisibility(View.GONE);
            }else{
                noBook.setVisibility(View.VISIBLE);
            }
        }
        int i;
        for(i=0;i<count;i++){
            View itemView = convertView.findViewById(itemIds.get(i));
            if(i < tag.books.size()){
                Book book = tag.books.get(i);
                itemView.setVisibility(View.VISIBLE);
                // The book is stored on the slot view, and bindBook also stores it on the cover,
                // which is the tag the cover click listener reads.
                itemView.setTag(book);
                bindBook(itemView, book, landscape);
            }else{
                // landscape rows with at most two books collapse their trailing slots
                if(tag.type == BookTag.TYPE_ORG || tag.books.size() > 2 || i < 2) {
                    itemView.setVisibility(View.INVISIBLE);
                }else{
                    itemView.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    private void bindBook(View itemView, Book book,boolean landscape){
        ImageView cover = (ImageView) itemView.findViewById(R.id.item_book_cover);
        TextView name = (TextView) itemView.findViewById(R.id.item_book_name);
        TextView status = (TextView) itemView.findViewById(R.id.item_book_status);
        cover.setOnClickListener(coverClickListener);
        cover.setTag(book);
        name.setText(book.info);
        // The status label shows when DbManager finds a local record for the book id.
        if(DbManager.getInstance(getContext()).getBook(Long.valueOf(book.id)) != null){
            status.setVisibility(View.VISIBLE);
        }else{
            status.setVisibility(View.GONE);
        }
        // Landscape slots also show a video icon for TYPE_DUB books and the formatted studyCount.
        // Portrait slots only load the portrait cover.
        if(landscape) {
            TextView count = (TextView) itemView.findViewById(R.id.item_book_count);
            View videoicon = itemView.findViewById(R.id.item_book_videoicon);
            ImageLoader.getInstance().displayLandscape(book.coverLandscapeUrl, cover);
            if (book.type == Book.TYPE_DUB) {
                videoicon.setVisibility(View.VISIBLE);
            } else {
                videoicon.setVisibility(View.GONE);
            }
            count.setText(NumberFormatter.format(book.studyCount));
        } else {
            ImageLoader.getInstance().displayPortrait(book.coverUrl, cover);
        }
    }

}
