/*
 * Holds one response for a help index: msg, an ok flag, a code and a value with a list of help
 * types and a list of help details. Every class here implements Parcelable, so the whole tree can
 * go into a Parcel, for example inside an Intent or a Bundle, and be rebuilt from it. Each
 * writeToParcel writes its fields in a fixed order, and the matching protected Parcel constructor
 * reads them back in that same order. That order, not the declaration order, is the format. Each
 * class exposes a CREATOR that calls that constructor.
 */
package cn.galvano.xbjr.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HelpIndexBean implements Parcelable {

    public String msg;
    public boolean ok;
    public String code;
    public ValueEntity value;

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes msg, code, ok and value in this order, which differs from the declaration order; the
     * constructor below must read in exactly this sequence, or the fields receive the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeString(this.code);
        // A boolean goes out as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.ok ? (byte) 1 : (byte) 0);
        // writeParcelable also records the class name, so the reader can find ValueEntity's
        // CREATOR through the class loader it is given.
        dest.writeParcelable(this.value, flags);
    }

    public HelpIndexBean() {
    }

    protected HelpIndexBean(Parcel in) {
        this.msg = in.readString();
        this.code = in.readString();
        this.ok = in.readByte() != 0;
        this.value = in.readParcelable(ValueEntity.class.getClassLoader());
    }

    /**
     * Parcel-based readers look up this public static CREATOR field to rebuild instances; newArray
     * only allocates a typed array of the given size.
     */
    public static final Parcelable.Creator<HelpIndexBean> CREATOR = new Parcelable.Creator<HelpIndexBean>() {
        @Override
        public HelpIndexBean createFromParcel(Parcel source) {
            return new HelpIndexBean(source);
        }

        @Override
        public HelpIndexBean[] newArray(int size) {
            return new HelpIndexBean[size];
        }
    };

    public static class ValueEntity implements Parcelable {
        public List<HelpDetailListEntity> helpDetailList;
        public List<HelpTypeListEntity> helpTypeList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes helpTypeList first and helpDetailList second, the reverse of their
            // declaration order; the constructor reads them in the same reversed order.
            dest.writeList(this.helpTypeList);
            dest.writeList(this.helpDetailList);
        }

        public ValueEntity() {
        }

        /**
         * Allocates each list before calling readList, which adds the elements it reads into the
         * list it is handed, and passes each element class's loader so that their CREATORs can be
         * found.
         */
        protected ValueEntity(Parcel in) {
            this.helpTypeList = new ArrayList<HelpTypeListEntity>();
            in.readList(this.helpTypeList, HelpTypeListEntity.class.getClassLoader());
            this.helpDetailList = new ArrayList<HelpDetailListEntity>();
            in.readList(this.helpDetailList, HelpDetailListEntity.class.getClassLoader());
        }

        public static final Parcelable.Creator<ValueEntity> CREATOR = new Parcelable.Creator<ValueEntity>() {
            @Override
            public ValueEntity createFromParcel(Parcel source) {
                return new ValueEntity(source);
            }

            @Override
            public ValueEntity[] newArray(int size) {
                return new ValueEntity[size];
            }
        };

        public static class HelpDetailListEntity implements Parcelable {
            public String answer;
            public int questionTpyeId;
            public String createTime;
            public int helpTypeId;
            public int id;
            public String name;

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * name is written before id, although id is declared first; the constructor mirrors
             * this, so any change to either side must be made on both.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.answer);
                dest.writeInt(this.questionTpyeId);
                dest.writeString(this.createTime);
                dest.writeInt(this.helpTypeId);
                dest.writeString(this.name);
                dest.writeInt(this.id);
            }

            public HelpDetailListEntity() {
            }

            protected HelpDetailListEntity(Parcel in) {
                this.answer = in.readString();
                this.questionTpyeId = in.readInt();
                this.createTime = in.readString();
                this.helpTypeId = in.readInt();
                this.name = in.readString();
                this.id = in.readInt();
            }

            public static final Parcelable.Creator<HelpDetailListEntity> CREATOR = new Parcelable.Creator<HelpDetailListEntity>() {
                @Override
                public HelpDetailListEntity createFromParcel(Parcel source) {
                    return new HelpDetailListEntity(source);
                }

                @Override
                public HelpDetailListEntity[] newArray(int size) {
                    return new HelpDetailListEntity[size];
                }
            };
        }

        public static class HelpTypeListEntity implements Parcelable {
            public int orderNo;
            public String htmlDesc;
            public String htmlTitle;
            public String createTime;
            public int id;
            public String htmlKeywords;
            public int sysHelpId;
            public String helpTypeName;

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the eight fields in declaration order, and the constructor below reads them
             * in that same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.orderNo);
                dest.writeString(this.htmlDesc);
                dest.writeString(this.htmlTitle);
                dest.writeString(this.createTime);
                dest.writeInt(this.id);
                dest.writeString(this.htmlKeywords);
                dest.writeInt(this.sysHelpId);
                dest.writeString(this.helpTypeName);
            }

            public HelpTypeListEntity() {
            }

            protected HelpTypeListEntity(Parcel in) {
                this.orderNo = in.readInt();
                this.htmlDesc = in.readString();
                this.htmlTitle = in.readString();
                this.createTime = in.readString();
                this.id = in.readInt();
                this.htmlKeywords = in.readString();
                this.sysHelpId = in.readInt();
                this.helpTypeName = in.readString();
            }

            public static final Parcelable.Creator<HelpTypeListEntity> CREATOR = new Parcelable.Creator<HelpTypeListEntity>() {
                @Override
                public HelpTypeListEntity createFromParcel(Parcel source) {
                    return new HelpTypeListEntity(source);
                }

                @Override
                public HelpTypeListEntity[] newArray(int size) {
                    return new HelpTypeListEntity[size];
                }
            };
        }
    }

}
