/*
 * Shows books two per row, where each adapter item is a List of at most columnCount books and
 * addBooks packs new books into these rows. getView creates one view holder per column slot when a
 * row is inflated, rebinds the slots on reuse and hides the slots past the row's size. Cover
 * clicks go to BookClickListener. openBook shows progress and requests the book's details through
 * StudentApi with a BookListDetailCallback.
 */
package com.zalbevia.student.adapter;

import android.content.Context;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter extends ArrayAdapter<List<Book>> {
    private LayoutInflater inflater;
    /**
     * Must not exceed the length of bookIds, which getView indexes by column.
     */
    private int columnCount = 2;
    private View.OnClickListener clickListener;

    BaseActivity host;

    private int displayMode;

    /**
     * View ids of the two column slots inside the row layout, in column order.
     */
    private static int[] bookIds = new int[]{R.id.item_book1,R.id.item_book2};

    StudentApi bookManager;

    public BookListAdapter(Context context,
                            int textViewResourceId, ArrayList<List<Book>> books,
                            int displayMode){
        super(context, textViewResourceId, books);
        this.displayMode = displayMode;
        inflater = LayoutInflater.from(context);
        host= ((BaseActivity)context);
        bookManager = new StudentApi(context);

        clickListener = new BookClickListener(this,context);
    }

    /**
     * Shows progress before the request. withCheck is passed to getBookDetail and is also kept in
     * the callback.
     */
    final void openBook(Book book,Context context,boolean withCheck){
        host.showProgress(null);
        bookManager.getBookDetail(book.id, withCheck, new BookListDetailCallback(this, context, book, withCheck));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d("BookListAdapter","getView position:"+position);
        List<Book> list = getItem(position);
        // Holders are created only when a row is inflated. A recycled row keeps the holders stored
        // on its slot views, and they stay bound to the same child views.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_booklist_landscape, null);
            for (int i = 0; i < columnCount;i++) {
                View parentView = convertView.findViewById(bookIds[i]);
                BookViewHolder viewHolder = new BookViewHolder();
                viewHolder.cover = (ImageView)parentView.findViewById(R.id.item_book_cover);
                viewHolder.videoIcon = (ImageView)parentView.findViewById(R.id.item_book_videoicon);
                viewHolder.status = (TextView)parentView.findViewById(R.id.item_book_status);
                viewHolder.name = (TextView)parentView.findViewById(R.id.item_book_name);
                viewHolder.cover.setOnClickListener(clickListener);

                viewHolder.count = (TextView)parentView.findViewById(R.id.item_book_count);
                viewHolder.countIcon = (ImageView)parentView.findViewById(R.id.item_book_counticon);
                viewHolder.typeIcon = (ImageView)parentView.findViewById(R.id.item_book_typeicon);
                parentView.setTag(viewHolder);
            }
        }

        // Each row must hold at most columnCount books, as addBooks keeps them, because bookIds
        // has only two entries.
        for (int i = 0; i < list.size();i++) {
            View parentView = convertView.findViewById(bookIds[i]);
            BookViewHolder viewHolder = (BookViewHolder) parentView.getTag();
            // Visibility is reset because a recycled row may have hidden this slot.
            parentView.setVisibility(View.VISIBLE);
            bindBookView(viewHolder, list.get(i));
        }

        // 后面的空着
        for (int i = list.size(); i < columnCount; i++) {
            View parentView = convertView.findViewById(bookIds[i]);
            parentView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Fills the last row before starting new ones. For example, if the last row holds one book,
     * adding three books completes that row with the first and puts the other two in one new row.
     * An empty adapter starts a new row at once.
     */
    public void addBooks(List<Book> books){
        List<Book> addList = null;
        if(getCount() > 0){
            addList = getItem(getCount()-1);
        }
        for(Book b:books){
            if(addList==null || addList.size() >= columnCount){
                addList = new ArrayList<Book> ();
                // add notifies by default, but books appended to an existing row change no item
                // count. The final notifyDataSetChanged covers that case.
                add(addList);
            }
            addList.add(b);
        }

        notifyDataSetChanged();
    }
    /**
     * Counts every row as full, then corrects for the last row. For example, 3 rows with 1 book in
     * the last give 3*2 - 2 + 1 = 5, and an empty adapter gives 0.
     */
    public int getBookCount(){
        int count = getCount()*columnCount;
        if(getCount()>0){
            count = count-columnCount + getItem(getCount()-1).size();
        }
        return count;
    }

    private void bindBookView(BookViewHolder holder, Book book){
        holder.cover.setTag(book);
        ImageLoader.getInstance().loadLandscapeImage(book.coverLandscapeUrl, holder.cover);
        // displayMode 4 hides the study count and its icon, and any other mode shows them.
        if(displayMode == 4){
            holder.count.setVisibility(View.GONE);
            holder.countIcon.setVisibility(View.GONE);
        }else{
            holder.count.setVisibility(View.VISIBLE);
            holder.countIcon.setVisibility(View.VISIBLE);
            holder.count.setText(NumberFormatter.format(book.studyCount));
        }

        // Each listed book type shows a type icon raised above the cover with bringToFront. Only
        // TYPE_DUB also shows the video icon, and other types hide both. Every branch sets both
        // icons because holders are reused across books.
        if(book.type == Book.TYPE_HORIZONTAL_IMAGE_READ){
            holder.videoIcon.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.bringToFront();
            holder.typeIcon.setImageResource(R.drawable.ic_classify_1);
        }else if(book.type == Book.TYPE_CLICK_READ){
            holder.videoIcon.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.bringToFront();
            holder.typeIcon.setImageResource(R.drawable.ic_classify_2);
        }else if(book.type == Book.TYPE_CHILDREN_SONG){
            holder.videoIcon.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.bringToFront();
            holder.typeIcon.setImageResource(R.drawable.ic_classify_3);
        }else if(book.type == Book.TYPE_DUB) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.bringToFront();
            holder.typeIcon.setImageResource(R.drawable.ic_classify_4);
        }else if(book.type == Book.TYPE_VERTICAL_IMAGE_READ){
            holder.videoIcon.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.bringToFront();
            holder.typeIcon.setImageResource(R.drawable.ic_classify_1);
        }else if(book.type == Book.TYPE_TEXT_READ){
            holder.videoIcon.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.bringToFront();
            holder.typeIcon.setImageResource(R.drawable.ic_classify_1);
        }else{
            holder.videoIcon.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.GONE);
        }

        holder.name.setText(book.info);

        // check if book loaded
        if(DbManager.getInstance(getContext()).getBook(Long.valueOf(book.id)) != null){
            holder.status.setVisibility(View.VISIBLE);
        }else{
            holder.status.setVisibility(View.GONE);
        }
    }

    /**
     * Views of one column slot, stored as the tag of that slot view.
     */
    private final class BookViewHolder{
        public ImageView cover;
        public ImageView videoIcon;
        public TextView status;
        public TextView name;
        public TextView count;
        public ImageView countIcon;
        public ImageView typeIcon;
    }
}
