package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.lanlelin.jaya.vagas.R;

/**
 * Used to create custom items to the spinner view
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    Context context;

    public SpinnerAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
    }

    /**
     * Builds the closed spinner view and reuses the row from convertView when one is given.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        //holds the individual cell item data
        LanguageHolder languageHolder;

        //call the get item method from the super class and assigns it to a string object
        String title = getItem(position);

        //checks if the view has been inflated and if it has not..
        if (convertView == null) {
            languageHolder = new LanguageHolder();

            //inflate the item layout
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_simple_list, parent, false);

            //get the text view that shows the item
            languageHolder.title = view.findViewById(R.id.name_text_view);

            // The holder is stored on the view so a reused row can skip findViewById.
            view.setTag(languageHolder);
        } else {
            view = convertView;
            languageHolder = (LanguageHolder) view.getTag();
        }

        languageHolder.title.setText(title);

        // Row 0 is drawn grey as a placeholder. The colour is never set back, so a reused view
        // keeps grey for later positions.
        if (position == 0) {
            languageHolder.title.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray));
        }

        //return the getView result
        return view;
    }

    /**
     * Caches the row's text view.
     */
    static class LanguageHolder {
        TextView title;
    }
}
