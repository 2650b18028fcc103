/*
 * Holds fixed image data as drawable resource ids: twelve groups of two or three images, listList
 * collecting them in order, and dataList pairing a title with the first image of each group.
 */
package com.evraria.module_main.data

import com.evraria.module_main.R

val list1 = mutableListOf<Int>(R.drawable.img, R.drawable.img_1);
val list2 = mutableListOf<Int>(R.drawable.img_2, R.drawable.img_3);
val list3 = mutableListOf<Int>(R.drawable.img_4, R.drawable.img_5);
val list4 = mutableListOf<Int>(R.drawable.img_6, R.drawable.img_7);
val list5 = mutableListOf<Int>(R.drawable.img_8, R.drawable.img_9);
val list6 = mutableListOf<Int>(R.drawable.img_10, R.drawable.img_11);
val list7 = mutableListOf<Int>(R.drawable.img_12, R.drawable.img_13);
val list8 = mutableListOf<Int>(R.drawable.img_14, R.drawable.img_15, R.drawable.img_16);
val list9 = mutableListOf<Int>(R.drawable.img_17, R.drawable.img_18);
val list10 = mutableListOf<Int>(R.drawable.img_19, R.drawable.img_20);
val list11 = mutableListOf<Int>(R.drawable.img_21, R.drawable.img_22, R.drawable.img_23);
val list12 = mutableListOf<Int>(R.drawable.img_24, R.drawable.img_25);
/**
 * Order is the index scheme: listList[0] is list1 and listList[11] is list12, and
 * LookMusicActivity reads listList[ID].
 */
val listList = mutableListOf<List<Int>>(
    list1, list2, list3, list4, list5, list6,
    list7, list8, list9, list10, list11, list12
);

/**
 * Each entry's position matches its group in listList (entry 0 uses list1[0], entry 11 uses
 * list12[0]); one title occurs twice, so position rather than title tells groups apart.
 */
val dataList = mutableListOf<Pair<String, Int>>(
    "起风了" to list1[0],
    "APT" to list2[0],
    "逆战" to list3[0],
    "红色高跟鞋" to list4[0],
    "爱人错过" to list5[0],
    "精卫" to list6[0],
    "逆战" to list7[0],
    "想去海边" to list8[0],
    "一路向北" to list9[0],
    "光辉岁月" to list10[0],
    "李白" to list11[0],
    "晴天" to list12[0]
);
