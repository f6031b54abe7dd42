/*
 * Holds two lists of in-app product identifiers, donor and premium, and persists them to a private
 * app file with Java serialization. save writes the whole object. load reads a stored copy and
 * appends its entries to this instance's lists, so an instance is built with a Context and then
 * loaded. The Context is used only for file access and is not stored.
 */
package br.com.syvivik.terco.settings;

import android.content.Context;

import br.com.syvivik.terco.constants.TercoConstants;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class InAppProducts implements Serializable, Comparable<InAppProducts> {
    // Not serialized: a Context cannot be written with the product lists
    private transient Context mContext;
    private List<String> mDonorProducts = new ArrayList<String>();
    private List<String> mPremiumProducts = new ArrayList<String>();

    /**
     * Default identifiers that TercoSettings returns when no product identifier is stored in
     * preferences.
     */
    public static final String IN_APP_DONOR = "doar_1";
    public static final String IN_APP_PREMIUM = "premium_2";

    public InAppProducts(Context context) {
        this.mContext = context;
    }

    public List<String> getmDonorProducts() {
        return mDonorProducts;
    }

    public void addmDonorProducts(String donor) {
        this.mDonorProducts.add(donor);
    }

    public List<String> getmPremiumProducts() {
        return mPremiumProducts;
    }

    public void addmPremiumProducts(String premiumProduct) {
        this.mPremiumProducts.add(premiumProduct);
    }

    @Override
    public int compareTo(InAppProducts inAppProducts) {
        // Orders by donor list size only, so premium products play no part. Sizes are never
        // negative, so the subtraction cannot overflow: 3 donors against 1 gives 2.
        return mDonorProducts.size() - inAppProducts.mDonorProducts.size();
    }

    public void load() {
        try {
            // Any read failure, including a missing file before the first save, is printed and
            // leaves both lists unchanged.
            FileInputStream fis = mContext.openFileInput(TercoConstants.IN_APP_PRODUCTS_FILE);
            ObjectInputStream ois = new ObjectInputStream(fis);
            InAppProducts inApp = (InAppProducts) ois.readObject();
            // Entries are appended rather than replacing existing ones, so calling load twice on
            // one instance doubles every stored entry.
            for (String product : inApp.getmDonorProducts()) {
                mDonorProducts.add(product);
            }
            for (String product : inApp.getmPremiumProducts()) {
                mPremiumProducts.add(product);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void save() {
        try {
            FileOutputStream fos = mContext.openFileOutput(TercoConstants.IN_APP_PRODUCTS_FILE, Context.MODE_PRIVATE);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            // Both lists are written but the transient Context is not, so the object read back has
            // none; load therefore copies its lists into this instance.
            out.writeObject(this);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
