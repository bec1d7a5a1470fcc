/*
 * Values a user has already entered for a thread submission, as one of two parcelable variants.
 * Voucher carries a URL, a voucher code and an image list; Deal carries a URL and an image list.
 * The base declares the URL and image accessors, and getVoucherCode returns null unless
 * overridden, which of the two only Voucher does. Each variant defines equality and hashing over
 * all of its fields.
 */
package com.pelnono.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import common.ObjectUtils;

import utils.FragmentUtils;

public abstract class ThreadSubmissionUserPreFilledFields implements Parcelable {

    public static final class Voucher extends ThreadSubmissionUserPreFilledFields {
        public static final Parcelable.Creator<Voucher> CREATOR = new VoucherCreator();
        /**
         * The list is stored as given and written with writeStringList, so its elements are
         * expected to be strings.
         */
        public final List imageList;
        public final String url;
        public final String voucherCode;

        @Override
        public final int describeContents() {
            return 0;
        }

        public Voucher(String url, String voucherCode, List imageList) {
            this.url = url;
            this.voucherCode = voucherCode;
            this.imageList = imageList;
        }

        @Override
        public final String getUrl() {
            return this.url;
        }

        @Override
        public final String getVoucherCode() {
            return this.voucherCode;
        }

        @Override
        public final List getImageList() {
            return this.imageList;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder("Voucher(url=");
            builder.append(getUrl());
            builder.append(", voucherCode=");
            builder.append(getVoucherCode());
            builder.append(", imageList=");
            return FragmentUtils.appendAndBuild(builder, getImageList(), ")");
        }

        /**
         * Fields are written as url, voucherCode, then images, and whatever reads a Voucher must
         * consume them in this order.
         */
        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.url);
            parcel.writeString(this.voucherCode);
            parcel.writeStringList(getImageList());
        }

        /**
         * Combines the field hashes as (url*31 + code)*31 + images, with null counting as 0. For a
         * null url and code and an empty list this gives 0 + 1 = 1, since an empty List hashes to
         * 1.
         */
        @Override
        public final int hashCode() {
            int i;
            int hashCode = (getUrl() == null ? 0 : getUrl().hashCode()) * 31;
            if (getVoucherCode() == null) {
                i = 0;
            } else {
                i = getVoucherCode().hashCode();
            }
            int result = (hashCode + i) * 31;
            List images = getImageList();
            return result + (images != null ? images.hashCode() : 0);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Voucher is final and the check is against Voucher itself, so a Voucher never equals
            // a Deal, even one with the same url and images.
            if (!(obj instanceof Voucher)) {
                return false;
            }
            Voucher voucher = (Voucher) obj;
            return ObjectUtils.equal(getUrl(), voucher.getUrl()) && ObjectUtils.equal(getVoucherCode(), voucher.getVoucherCode()) && ObjectUtils.equal(getImageList(), voucher.getImageList());
        }
    }

    public static final class Deal extends ThreadSubmissionUserPreFilledFields {
        public static final Parcelable.Creator<Deal> CREATOR = new DealCreator();
        public final List imageList;
        public final String url;

        @Override
        public final int describeContents() {
            return 0;
        }

        public Deal(String url, List imageList) {
            this.url = url;
            this.imageList = imageList;
        }

        @Override
        public final String getUrl() {
            return this.url;
        }

        @Override
        public final List getImageList() {
            return this.imageList;
        }

        @Override
        public final String toString() {
            return "Deal(url=" + this.url + ", imageList=" + this.imageList + ")";
        }

        /**
         * Deal writes only url and then images, with no voucher code slot, so its parcel layout
         * differs from Voucher's.
         */
        @Override
        public final void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.url);
            parcel.writeStringList(getImageList());
        }

        @Override
        public final int hashCode() {
            // Same scheme over two fields: url hash times 31 plus the image list hash, with nulls
            // counting as 0.
            int hashCode = (getUrl() == null ? 0 : getUrl().hashCode()) * 31;
            List images = getImageList();
            return hashCode + (images != null ? images.hashCode() : 0);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Deal)) {
                return false;
            }
            Deal deal = (Deal) obj;
            return ObjectUtils.equal(getUrl(), deal.getUrl()) && ObjectUtils.equal(getImageList(), deal.getImageList());
        }
    }

    public abstract List getImageList();

    public abstract String getUrl();

    /**
     * Returns null for any variant that does not override it; of the two shown, that is Deal.
     */
    public String getVoucherCode() {
        return null;
    }
}
