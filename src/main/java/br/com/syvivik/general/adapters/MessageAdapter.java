/*
 * Adapter over an array of MessageJSonModel for list rows. getView inflates the constructor's row
 * layout only when no recycled view is offered. It looks up six child views, including a like
 * field, and keeps them in a MessageHolder set as the row's tag so later recycles reuse the
 * lookups.
 */
package br.com.syvivik.general.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.syvivik.general.model.MessageJSonModel;
import br.com.syvivik.terco.R;

/*
 * Implementa um adapter para as mensagens do aplicativo
 *
 */


public class MessageAdapter extends ArrayAdapter<MessageJSonModel> {
        int layoutResourceId;
        Context context;
        MessageJSonModel[] data = null;

        public MessageAdapter(Context context, int layoutResourceId, MessageJSonModel[] data) {
                // The array goes to ArrayAdapter, which uses it for the item count and item
                // lookups.
                super(context, layoutResourceId, data);
                this.layoutResourceId = layoutResourceId;
                this.context = context;
                this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

             MessageHolder holder;

                if (convertView == null)
                {
                        // The context is cast to Activity to obtain its inflater, so this adapter
                        // must be built with an Activity.
                        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                        // attachToRoot is false because the list view adds the returned row to
                        // parent itself.
                        convertView = inflater.inflate(layoutResourceId, parent, false);
                        holder = new MessageHolder();

                        holder.tvName = (TextView)convertView.findViewById(R.id.msgName);
                        holder.tvCity = (TextView)convertView.findViewById(R.id.msgCity);
                        holder.tvMessage = (TextView)convertView.findViewById(R.id.msgMessage);
                        holder.tvDate = (TextView)convertView.findViewById(R.id.msgDate);
                        holder.tvLike = (TextView)convertView.findViewById(R.id.msgLike);
                        holder.imgIcon = (ImageView)convertView.findViewById(R.id.imgIcon);
                        convertView.setTag(holder);
                }
                else
                {
                        // Reused rows keep the holder stored at their first inflation, so no view
                        // lookups happen on this path.
                        holder = (MessageHolder)convertView.getTag();
                }

                return convertView;

        }

        /**
         * Caches the row's child views, including the like counter view that CommentHolder lacks.
         */
        static class MessageHolder
        {
                TextView tvName;
                TextView tvCity;
                TextView tvMessage;
                TextView tvDate;
                TextView tvLike;
                ImageView imgIcon;

        }
}
