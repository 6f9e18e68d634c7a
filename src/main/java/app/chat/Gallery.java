/*
 * Keeps a fixed catalog of photo albums in two parallel static arrays, one of titles and one of
 * image URL lists, where an album's id is its index in both. The static factories loadAll, getById
 * and findByKey are the only way to get a Gallery, because the constructor is private. Each call
 * builds new Gallery objects, but the imageUrls they carry is the same array object held in
 * albumUrls, so writing into it changes what every later call returns for that album. findByKey
 * also builds albums that are not in the arrays and gives them id -1.
 */
package app.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One album: its id, its title and the ordered URLs of its images, all held in public mutable
 * fields.
 */
public class Gallery {
    /**
     * Titles indexed by album id; its length (11) sets how many albums loadAll returns and what
     * getCount reports, so every title needs a row at the same index in albumUrls, or loadAll
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] titles = {
            //album id 0
            "Home page profile",
            //album id 1
            "Salah Kirim",
            //album id 2
            "Jalan-jalan",
            //album id 3
            "Café",
            //album id 4
            "Lari Pagi",
            //album id 5
            "Kampus",
            //album id 6
            "Menunggu",
            //album id 7
            "Kost Mantan",
            //album id 8
            "Inya dan Luna",

            //album id 9
            "Foto Bareng",

            //album id 10
            "Jepang"
    };


    /**
     * Download URLs for each album on Firebase Storage, one row per id in the same order as
     * titles. Rows differ in length: ids 7 and 8 have 3 images, id 9 has 7, and the rest have 6,
     * so callers must use each row's own length. The rows are handed out as they are, not copied.
     */
    private static final String[][] albumUrls = new String[][]{
            //album id 0
            {
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/1.%09Album%200%20-%20Home%20Page%20Profile%2F0E4U52Gdd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/1.%09Album%200%20-%20Home%20Page%20Profile%2F0G4U52Gdd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/1.%09Album%200%20-%20Home%20Page%20Profile%2F0G7U52Gdd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/1.%09Album%200%20-%20Home%20Page%20Profile%2F0G7U72Gdd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/1.%09Album%200%20-%20Home%20Page%20Profile%2F0G7U75Gdd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/1.%09Album%200%20-%20Home%20Page%20Profile%2F0G7U75Ged.jpg?alt=media&token=DOWNLOAD_TOKEN"
            },

            //album id 1
            {
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/2.%09Album%201%20-%20Salah%20Kirim%2FCajKjGLJ.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/2.%09Album%201%20-%20Salah%20Kirim%2FCdjKjGLJd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/2.%09Album%201%20-%20Salah%20Kirim%2FCdjMjGLJ.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/2.%09Album%201%20-%20Salah%20Kirim%2FCdjMlALJ.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/2.%09Album%201%20-%20Salah%20Kirim%2FCdjMlGLJ.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/2.%09Album%201%20-%20Salah%20Kirim%2FCdjMlILQ.jpg?alt=media&token=DOWNLOAD_TOKEN"
            },
            //album id 2
            {
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/3.%09Album%202%20-%20Jalan%20jalan%2FdjKqDhpAd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/3.%09Album%202%20-%20Jalan%20jalan%2FdmKqDhpA.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/3.%09Album%202%20-%20Jalan%20jalan%2FdnKqDhpA.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/3.%09Album%202%20-%20Jalan%20jalan%2FdnMqDhpA.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/3.%09Album%202%20-%20Jalan%20jalan%2FdnMsDhpA.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/3.%09Album%202%20-%20Jalan%20jalan%2FdnMsDhqB.jpg?alt=media&token=DOWNLOAD_TOKEN"
            },
            //album id 3
            {
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/4.%09Album%203%20-%20Cafe%2Fdon9ghSUd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/4.%09Album%203%20-%20Cafe%2Fdq2GU6Kbd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/4.%09Album%203%20-%20Cafe%2FH7XdVahEd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/4.%09Album%203%20-%20Cafe%2FH8XdVahE.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/4.%09Album%203%20-%20Cafe%2FH8ydVahE.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/4.%09Album%203%20-%20Cafe%2FH9XdVahE.jpg?alt=media&token=DOWNLOAD_TOKEN"
            },
            //album id 4
            {
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/5.%09Album%204%20-%20Lari%20pagi%2Fion9ghSUd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/5.%09Album%204%20-%20Lari%20pagi%2Fiq2GU6Kbd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/5.%09Album%204%20-%20Lari%20pagi%2FixXdVahEd.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/5.%09Album%204%20-%20Lari%20pagi%2FiyXdVahE.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/5.%09Album%204%20-%20Lari%20pagi%2FizXdVahE.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/5.%09Album%204%20-%20Lari%20pagi%2FizYdVahE.JPG?alt=media&token=DOWNLOAD_TOKEN"

            },
            //album id 5
            {
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/6.%09Album%205%20-%20Kampus%2FjO0A6030.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/6.%09Album%205%20-%20Kampus%2FjO0A6194.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/6.%09Album%205%20-%20Kampus%2FjO0A6212.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/6.%09Album%205%20-%20Kampus%2FjO0A6461.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/6.%09Album%205%20-%20Kampus%2FjO0A6462.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/6.%09Album%205%20-%20Kampus%2FjO0A6514.jpg?alt=media&token=DOWNLOAD_TOKEN"
            },
            //album id 6
            {
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/7.%09Album%206%20-%20Menunggu%2FKop9ghSU.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/7.%09Album%206%20-%20Menunggu%2FKop9ihSU.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/7.%09Album%206%20-%20Menunggu%2FKop9mhSU.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/7.%09Album%206%20-%20Menunggu%2FKop9mjSU.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/7.%09Album%206%20-%20Menunggu%2FKop9mjTU.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/7.%09Album%206%20-%20Menunggu%2FKop9mjXY.jpg?alt=media&token=DOWNLOAD_TOKEN"
            },
            //album id 7
            {
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/8.%09Album%207%20-%20Kost%20Damon%2FLop9ghSU.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/8.%09Album%207%20-%20Kost%20Damon%2FLqp9ghSU.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/8.%09Album%207%20-%20Kost%20Damon%2FLqp9jhTU.jpg?alt=media&token=DOWNLOAD_TOKEN"
            },

            //album id 8
            {
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/10.%20Album%208%20-%20Inya%20dan%20Luna%2FLrb2ghSV.jpg?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/10.%20Album%208%20-%20Inya%20dan%20Luna%2FLrb3giSV.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/10.%20Album%208%20-%20Inya%20dan%20Luna%2FLrb5hiSV.JPG?alt=media&token=DOWNLOAD_TOKEN"
            },

            //album id 9
            {
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/11.%20Album%209%20-%20Foto%20Bareng%2FLsp7ghSV.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/11.%20Album%209%20-%20Foto%20Bareng%2FMrp8ghSU.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/11.%20Album%209%20-%20Foto%20Bareng%2FMrp9ghSV.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/11.%20Album%209%20-%20Foto%20Bareng%2FMrs9ghSW.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/11.%20Album%209%20-%20Foto%20Bareng%2FMSt9ghTW.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/11.%20Album%209%20-%20Foto%20Bareng%2FMTu9khTX.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/11.%20Album%209%20-%20Foto%20Bareng%2FMSu9khTX.JPG?alt=media&token=DOWNLOAD_TOKEN"
            },


            //album id 10
            {
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/12.%20Album%2010%20-%20Jepang%2FNTu9khTW.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/12.%20Album%2010%20-%20Jepang%2FNTw9khTU.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/12.%20Album%2010%20-%20Jepang%2FNUu9khUW.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/12.%20Album%2010%20-%20Jepang%2FNUu9lhUW.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/12.%20Album%2010%20-%20Jepang%2FNUv9khUA.JPG?alt=media&token=DOWNLOAD_TOKEN",
                    "https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/12.%20Album%2010%20-%20Jepang%2FNUv9lmUF.JPG?alt=media&token=DOWNLOAD_TOKEN"
            }
    };

    /**
     * Points to a row of albumUrls for catalog albums, or to an array built inside findByKey for
     * albums with id -1.
     */
    public String[] imageUrls;

    /**
     * Display title taken from titles at the same index, or a fixed text for albums built inside
     * findByKey.
     */
    public String title;

    /**
     * Index into titles and albumUrls for catalog albums; -1 for albums that findByKey builds and
     * that have no row in the arrays.
     */
    public int id;


    /**
     * Private, so ids and URL lists only come from this class's own factories and stay paired with
     * their titles.
     */
    private Gallery(int id, String[] imageUrls, String title){
        this.id = id;
        this.imageUrls = imageUrls;
        this.title = title;

    }


    /**
     * Walks every index of titles in order and pairs it with the albumUrls row at the same index,
     * so the list holds 11 galleries with ids 0 through 10 in id order. A new list and new Gallery
     * objects are made on each call, but the URL arrays inside them are shared.
     */
    public static List<Gallery> loadAll(){
        List<Gallery> galleryList = new ArrayList<>();
        // The bound comes from titles, not albumUrls, so a shorter albumUrls fails here and a
        // longer one leaves its extra rows unused.
        for(int i=0; i< titles.length;i++){
            galleryList.add(new Gallery(i, albumUrls[i], titles[i]));
        }

        return galleryList;
    }

    /**
     * Looks up both arrays directly with no range check, so any id below 0 or above 10 throws
     * ArrayIndexOutOfBoundsException. For example, getById(7) returns a Gallery titled "Kost
     * Mantan" with the 3 URLs of row 7.
     */
    public static Gallery getById(int id){
        return new Gallery(id, albumUrls[id], titles[id]);

    }

    /**
     * Maps a fixed text key to an album; keys are matched exactly, so case or spacing changes fall
     * through to null. Passing a null key throws NullPointerException, because a Java switch on a
     * String does that.
     */
    public static Gallery findByKey(String key){
        switch(key){
            // Keys ending in 1 through 10 map to the same album ids. Album 0 has no key of this
            // form and is reached only through getById(0), loadAll, or the two homepage keys
            // below, which return one of its images each.
            case "buka-album-foto-1"  : return getById(1);
            case "buka-album-foto-2"  : return getById(2);
            case "buka-album-foto-3"  : return getById(3);
            case "buka-album-foto-4"  : return getById(4);
            case "buka-album-foto-5"  : return getById(5);
            case "buka-album-foto-6"  : return getById(6);
            case "buka-album-foto-7"  : return getById(7);
            case "buka-album-foto-8"  : return getById(8);
            case "buka-album-foto-9"  : return getById(9);
            case "buka-album-foto-10"  : return getById(10);
            // Builds an album that is not in the catalog, with id -1 and URLs on a different host
            // over plain http. The second and third URLs are the same text, so this album has
            // three entries but two distinct images.
            case "buka-album-pertama" : return new Gallery(-1, new String[]{"http://media-host.example/wp-content/uploads/2017/01/CdjKjGLJ.png",
                    "http://media-host.example/wp-content/uploads/2017/01/djKqDhpA.png",
                    "http://media-host.example/wp-content/uploads/2017/01/djKqDhpA.png"}, "album pertama");
            // A one-image album whose URL matches the first entry of album 0's row. The array is
            // new, so changing it does not touch albumUrls; the id is -1 rather than 0.
            case "buka-album-homepage-1" :return new Gallery(-1,new String[]{"https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/1.%09Album%200%20-%20Home%20Page%20Profile%2F0E4U52Gdd.jpg?alt=media&token=DOWNLOAD_TOKEN"}, "album homepage");
            // Same as the case above but with the URL of album 0's third entry. Both homepage keys
            // get the title "album homepage", so the title alone does not tell them apart.
            case "buka-album-homepage-2" :return new Gallery(-1,new String[]{"https://firebasestorage.googleapis.com/v0/b/gallery-app.example/o/1.%09Album%200%20-%20Home%20Page%20Profile%2F0G7U52Gdd.jpg?alt=media&token=DOWNLOAD_TOKEN"}, "album homepage");




            // Any other key returns null rather than throwing, so callers must check the result
            // before reading its fields.
            default : return null;
        }
    }

    /**
     * Counts titles, so it returns 11 and matches the size of the loadAll list. Albums built by
     * findByKey with id -1 are not counted.
     */
    public static int getCount(){
        return titles.length;
    }

    /**
     * Shows the URLs and title but not the id, so a catalog album and a findByKey album with the
     * same URLs and title print the same. Arrays.toString prints "null" if imageUrls was set to
     * null.
     */
    @Override
    public String toString() {
        return "Gallery{" +
                "images=" + Arrays.toString(imageUrls) +
                ", title='" + title + '\'' +
                '}';
    }
}
