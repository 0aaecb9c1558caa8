/*
 * Carries a paged message list response: msg, ok, and a ValueEntity that holds page metadata plus
 * the entries of the current page, all of them parcelable. The outer bean writes value with
 * writeParcelable. ValueEntity writes its PageEntity the same way and its PageBeanEntity list with
 * writeList. Each Parcel constructor reads back in the order written, and PageEntity puts its
 * slider list ahead of its scalar fields. Each class supplies a CREATOR so the platform can
 * rebuild it from the parcel.
 */
package cn.galvano.xbjr.model.net;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MessageBean implements Parcelable {

    public String msg;
    public boolean ok;

    public ValueEntity value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order msg, ok, value must match the Parcel constructor below.
        dest.writeString(this.msg);
        dest.writeByte(this.ok ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.value, flags);
    }

    /**
     * The empty constructor leaves msg and value null and ok false.
     */
    public MessageBean() {
    }

    protected MessageBean(Parcel in) {
        this.msg = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        this.ok = in.readByte() != 0;
        // The ValueEntity class loader resolves the class name that writeParcelable stored with
        // value.
        this.value = in.readParcelable(ValueEntity.class.getClassLoader());
    }

    /**
     * The platform finds this static field by name when it unparcels a MessageBean.
     */
    public static final Parcelable.Creator<MessageBean> CREATOR = new Parcelable.Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };

    public static class ValueEntity implements Parcelable {

        /**
         * page describes where pageBean sits in the whole result: counts, row bounds, neighbouring
         * page numbers and first/last flags.
         */
        public PageEntity page;

        public List<PageBeanEntity> pageBean;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // page goes first as a nested parcelable, then the entries follow as a list, and the
            // constructor reads them in this same order.
            dest.writeParcelable(this.page, flags);
            dest.writeList(this.pageBean);
        }

        public ValueEntity() {
        }

        protected ValueEntity(Parcel in) {
            this.page = in.readParcelable(PageEntity.class.getClassLoader());
            // A new list is created before readList, because readList fills a list it is given
            // rather than returning one.
            this.pageBean = new ArrayList<PageBeanEntity>();
            // The PageBeanEntity elements were written with their class names, so its class loader
            // is passed in to find them.
            in.readList(this.pageBean, PageBeanEntity.class.getClassLoader());
        }

        /**
         * The readParcelable call in MessageBean's constructor uses this field to rebuild value.
         */
        public static final Creator<ValueEntity> CREATOR = new Creator<ValueEntity>() {
            @Override
            public ValueEntity createFromParcel(Parcel source) {
                return new ValueEntity(source);
            }

            @Override
            public ValueEntity[] newArray(int size) {
                return new ValueEntity[size];
            }
        };

        /**
         * Holds page metadata, with the same set of fields as the PageEntity in LotteryListBean
         * but with Parcelable support added here.
         */
        public static class PageEntity implements Parcelable {
            public boolean hasPrePage;
            public boolean lastPage;
            public int offset;
            public int startRow;
            public boolean hasNextPage;
            public int prePage;
            public int nextPage;
            public int endRow;
            public int totalCount;
            public boolean firstPage;
            public int limit;
            public int totalPages;
            public int page;
            public List<Integer> slider;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // slider leads the parcel even though it is declared last, and the reading
                // constructor starts with it too.
                dest.writeList(this.slider);
                dest.writeByte(this.hasPrePage ? (byte) 1 : (byte) 0);
                dest.writeByte(this.lastPage ? (byte) 1 : (byte) 0);
                dest.writeInt(this.offset);
                dest.writeInt(this.startRow);
                dest.writeByte(this.hasNextPage ? (byte) 1 : (byte) 0);
                dest.writeInt(this.prePage);
                dest.writeInt(this.nextPage);
                dest.writeInt(this.endRow);
                dest.writeInt(this.totalCount);
                dest.writeByte(this.firstPage ? (byte) 1 : (byte) 0);
                dest.writeInt(this.limit);
                dest.writeInt(this.totalPages);
                dest.writeInt(this.page);
            }

            public PageEntity() {
            }

            protected PageEntity(Parcel in) {
                // A fresh list is made because readList adds into an existing list. The elements
                // come back as Integers, read with Integer's class loader.
                this.slider = new ArrayList<Integer>();
                in.readList(this.slider, Integer.class.getClassLoader());
                // Booleans come back from single bytes, where any nonzero value is true.
                this.hasPrePage = in.readByte() != 0;
                this.lastPage = in.readByte() != 0;
                this.offset = in.readInt();
                this.startRow = in.readInt();
                this.hasNextPage = in.readByte() != 0;
                this.prePage = in.readInt();
                this.nextPage = in.readInt();
                this.endRow = in.readInt();
                this.totalCount = in.readInt();
                this.firstPage = in.readByte() != 0;
                this.limit = in.readInt();
                this.totalPages = in.readInt();
                this.page = in.readInt();
            }

            /**
             * ValueEntity's readParcelable call uses this field when it rebuilds page.
             */
            public static final Creator<PageEntity> CREATOR = new Creator<PageEntity>() {
                @Override
                public PageEntity createFromParcel(Parcel source) {
                    return new PageEntity(source);
                }

                @Override
                public PageEntity[] newArray(int size) {
                    return new PageEntity[size];
                }
            };
        }

        /**
         * Holds one message record: ids, a type and a status as ints, an isDelete int code, the
         * title and content, the HTML title, keywords and description, a notice title, the
         * creation time as a string, and orderNo.
         */
        public static class PageBeanEntity implements Parcelable {
            public String createTime;
            public int isDelete;
            public int id;
            public String title;
            public int type;
            public int userId;
            public String content;
            public int status;
            public int adminId;
            public String htmlDesc;
            public String htmlKeywords;
            public String htmlTitle;
            public String noticeTitle;
            public int orderNo;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Fourteen fields of mixed strings and ints go out here, and the constructor reads
                // the same sequence. For example, title is the fourth value written and the fourth
                // value read.
                dest.writeString(this.createTime);
                dest.writeInt(this.isDelete);
                dest.writeInt(this.id);
                dest.writeString(this.title);
                dest.writeInt(this.type);
                dest.writeInt(this.userId);
                dest.writeString(this.content);
                dest.writeInt(this.status);
                dest.writeInt(this.adminId);
                dest.writeString(this.htmlDesc);
                dest.writeString(this.htmlKeywords);
                dest.writeString(this.htmlTitle);
                dest.writeString(this.noticeTitle);
                dest.writeInt(this.orderNo);
            }

            public PageBeanEntity() {
            }

            /**
             * Every read matches the type of the write in the same position, such as readInt for
             * isDelete and readString for content. A type mismatch would desynchronise every later
             * field.
             */
            protected PageBeanEntity(Parcel in) {
                this.createTime = in.readString();
                this.isDelete = in.readInt();
                this.id = in.readInt();
                this.title = in.readString();
                this.type = in.readInt();
                this.userId = in.readInt();
                this.content = in.readString();
                this.status = in.readInt();
                this.adminId = in.readInt();
                this.htmlDesc = in.readString();
                this.htmlKeywords = in.readString();
                this.htmlTitle = in.readString();
                this.noticeTitle = in.readString();
                this.orderNo = in.readInt();
            }

            /**
             * readList in ValueEntity's constructor finds this field by class name to rebuild each
             * list element.
             */
            public static final Creator<PageBeanEntity> CREATOR = new Creator<PageBeanEntity>() {
                @Override
                public PageBeanEntity createFromParcel(Parcel source) {
                    return new PageBeanEntity(source);
                }

                @Override
                public PageBeanEntity[] newArray(int size) {
                    return new PageBeanEntity[size];
                }
            };
        }
    }
}
