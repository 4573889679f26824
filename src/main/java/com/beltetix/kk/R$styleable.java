/*
 * Holds constant int arrays of numeric IDs, one public static final field per group, each built
 * once when the class is initialized and read through the static field. Within every array the IDs
 * are strictly ascending with no repeats, so in arrays that mix both sizes of value all the
 * 8-digit IDs come before the 10-digit ones. One ID can sit in several arrays at different
 * positions, so an index only has meaning against the array it came from. There are no methods and
 * no call order to keep.
 */
package com.beltetix.kk;

/**
 * Declared final with only static members, so it cannot be subclassed and every reader shares the
 * same array objects.
 */
public final class R$styleable {
   /**
    * This private constructor is the only one, so no instance can be created from outside the
    * class; the data is reached only as R$styleable.fieldName.
    */
   private R$styleable() {}
   
   /**
    * Holds 29 IDs, all 10-digit, from 2130968758 at index 0 to 2130970410 at index 28. The final
    * modifier fixes only the reference, not the elements. A write such as attrIdsSmallA[0] = x
    * from any code would change what every other reader of this shared array sees.
    */
   public static final int[] attrIdsSmallA = new int[]{
      2130968758,
      2130968766,
      2130968767,
      2130969039,
      2130969040,
      2130969041,
      2130969042,
      2130969043,
      2130969044,
      2130969110,
      2130969146,
      2130969147,
      2130969213,
      2130969394,
      2130969401,
      2130969442,
      2130969443,
      2130969449,
      2130969503,
      2130969532,
      2130969749,
      2130969943,
      2130970013,
      2130970035,
      2130970036,
      2130970234,
      2130970238,
      2130970396,
      2130970410
   };
   /**
    * Holds a single element, so 0 is its only valid index. The same ID 16842931 also opens
    * attrIdsBigA, attrIdsBigL and attrIdsBigS, at index 0 in each because it is the smallest value
    * there.
    */
   public static final int[] attrIdsSmallB = new int[]{
      16842931
   };
   /**
    * Holds a single ID, 16843071, which also appears at index 0 of attrIdsSmallT and at index 3 of
    * attrIdsIndexO0.
    */
   public static final int[] attrIdsSmallC = new int[]{
      16843071
   };
   /**
    * Has length zero, so any index, including 0, throws ArrayIndexOutOfBoundsException, and a loop
    * over it runs no times.
    */
   public static final int[] attrIdsSmallD = new int[0];
   /**
    * Five of these six IDs also appear in attrIdsSmallA, at different positions. For example,
    * 2130969394 is at index 3 here but at index 13 there, and 2130970410 is at index 5 here but at
    * index 28 there. Only 2130968965, at index 2, is not in attrIdsSmallA.
    */
   public static final int[] attrIdsSmallE = new int[]{
      2130968758,
      2130968766,
      2130968965,
      2130969394,
      2130970238,
      2130970410
   };
   public static final int[] attrIdsSmallF = new int[]{
      2130969256,
      2130969512
   };
   /**
    * Index 0 holds the only 8-digit ID, and indexes 1 to 7 hold 10-digit ones.
    */
   public static final int[] attrIdsSmallG = new int[]{
      16842994,
      2130968838,
      2130968839,
      2130969735,
      2130969736,
      2130969937,
      2130970137,
      2130970151
   };
   /**
    * Indexes 0 to 2 hold 8-digit IDs and indexes 3 to 7 hold 10-digit ones. The ID at index 3,
    * 2130969213, is shared with four other arrays at other positions: index 12 of attrIdsSmallA,
    * index 4 of attrIdsBigD, index 8 of attrIdsBigS and index 6 of attrIdsIndexH0.
    */
   public static final int[] attrIdsSmallH = new int[]{
      16842964,
      16843919,
      16844096,
      2130969213,
      2130969257,
      2130969722,
      2130969723,
      2130970213
   };
   public static final int[] attrIdsSmallI = new int[]{
      2130970204,
      2130970205,
      2130970209,
      2130970210
   };
   public static final int[] attrIdsSmallJ = new int[]{
      2130969717,
      2130969718,
      2130969719
   };
   public static final int[] attrIdsSmallK = new int[]{
      16843033,
      2130970185,
      2130970394,
      2130970395
   };
   public static final int[] attrIdsSmallL = new int[]{
      16843074,
      2130970389,
      2130970390,
      2130970391
   };
   /**
    * Holds seven IDs, all from the 8-digit group, ascending from 16842804 to 16843667.
    */
   public static final int[] attrIdsSmallM = new int[]{
      16842804,
      16843117,
      16843118,
      16843119,
      16843120,
      16843666,
      16843667
   };
   /**
    * Holds 22 IDs that start, like attrIdsSmallM, with 16842804. Four of its IDs (2130969326,
    * 2130969335, 2130970306 and 2130970362) are also the last four entries of attrIdsIndexN0.
    */
   public static final int[] attrIdsSmallN = new int[]{
      16842804,
      2130968742,
      2130968743,
      2130968744,
      2130968745,
      2130968746,
      2130969190,
      2130969191,
      2130969192,
      2130969193,
      2130969195,
      2130969196,
      2130969197,
      2130969198,
      2130969222,
      2130969292,
      2130969326,
      2130969335,
      2130969627,
      2130969725,
      2130970306,
      2130970362
   };
   /**
    * The largest array, with 127 IDs: two 8-digit ones followed by 125 10-digit ones. Its last
    * value, 2130970530, is below Integer.MAX_VALUE (2147483647), so every ID fits as a positive
    * int and signed ascending order matches numeric order. Because the array is sorted,
    * java.util.Arrays.binarySearch can locate an entry; searching for 2130970100 returns 97.
    */
   public static final int[] attrIdsSmallO = new int[]{
      16842839,
      16842926,
      2130968607,
      2130968608,
      2130968609,
      2130968610,
      2130968611,
      2130968612,
      2130968613,
      2130968614,
      2130968615,
      2130968616,
      2130968617,
      2130968618,
      2130968619,
      2130968621,
      2130968622,
      2130968623,
      2130968624,
      2130968625,
      2130968626,
      2130968627,
      2130968628,
      2130968629,
      2130968630,
      2130968631,
      2130968632,
      2130968633,
      2130968634,
      2130968635,
      2130968636,
      2130968637,
      2130968638,
      2130968639,
      2130968645,
      2130968694,
      2130968695,
      2130968696,
      2130968697,
      2130968741,
      2130968810,
      2130968831,
      2130968832,
      2130968833,
      2130968834,
      2130968835,
      2130968841,
      2130968842,
      2130968896,
      2130968906,
      2130968979,
      2130968981,
      2130968982,
      2130968984,
      2130968985,
      2130968986,
      2130968987,
      2130969004,
      2130969006,
      2130969018,
      2130969056,
      2130969137,
      2130969142,
      2130969143,
      2130969150,
      2130969155,
      2130969202,
      2130969203,
      2130969207,
      2130969208,
      2130969210,
      2130969442,
      2130969492,
      2130969731,
      2130969732,
      2130969733,
      2130969734,
      2130969737,
      2130969738,
      2130969739,
      2130969740,
      2130969741,
      2130969742,
      2130969743,
      2130969744,
      2130969745,
      2130969983,
      2130969984,
      2130969985,
      2130970012,
      2130970014,
      2130970043,
      2130970046,
      2130970047,
      2130970048,
      2130970093,
      2130970098,
      2130970100,
      2130970101,
      2130970173,
      2130970174,
      2130970268,
      2130970329,
      2130970331,
      2130970332,
      2130970333,
      2130970335,
      2130970336,
      2130970337,
      2130970338,
      2130970350,
      2130970351,
      2130970412,
      2130970413,
      2130970415,
      2130970416,
      2130970496,
      2130970521,
      2130970522,
      2130970523,
      2130970524,
      2130970525,
      2130970526,
      2130970527,
      2130970528,
      2130970529,
      2130970530
   };
   /**
    * Index 1 holds 2130970100, the same ID found at index 97 of attrIdsSmallO.
    */
   public static final int[] attrIdsSmallP = new int[]{
      16843534,
      2130970100
   };
   public static final int[] attrIdsSmallQ = new int[]{
      16843072,
      2130969526
   };
   /**
    * Its last two IDs, 2130970119 and 2130970122 at indexes 20 and 21, occur together in three
    * other arrays as well: attrIdsBigD, attrIdsBigS and attrIdsIndexO0.
    */
   public static final int[] attrIdsSmallR = new int[]{
      16843039,
      16843040,
      16843840,
      2130968768,
      2130968792,
      2130968793,
      2130968794,
      2130968795,
      2130968796,
      2130968798,
      2130968799,
      2130968800,
      2130969364,
      2130969780,
      2130969781,
      2130969782,
      2130969969,
      2130969971,
      2130969972,
      2130969975,
      2130970119,
      2130970122
   };
   /**
    * Holds a single 10-digit ID, so 0 is its only valid index.
    */
   public static final int[] attrIdsSmallS = new int[]{
      2130968702
   };
   public static final int[] attrIdsSmallT = new int[]{
      16843071,
      16843072,
      2130968846,
      2130968847,
      2130968848,
      2130968850,
      2130968851,
      2130968852,
      2130969045,
      2130969046,
      2130969048,
      2130969049,
      2130969051
   };
   /**
    * All six IDs here also appear in attrIdsIndexK0. Indexes 0 to 2 line up in both arrays, but
    * 2130969145 is at index 3 here and at index 5 there. Only positions 0 to 2 therefore mean the
    * same entry in both arrays.
    */
   public static final int[] attrIdsSmallU = new int[]{
      16843247,
      16843248,
      16843249,
      2130969145,
      2130970259,
      2130970260
   };
   /**
    * Holds 23 IDs, all 10-digit, including a run of eight consecutive values, 2130969259 through
    * 2130969266, at indexes 4 to 11.
    */
   public static final int[] attrIdsSmallV = new int[]{
      2130968970,
      2130968971,
      2130968972,
      2130969052,
      2130969259,
      2130969260,
      2130969261,
      2130969262,
      2130969263,
      2130969264,
      2130969265,
      2130969266,
      2130969273,
      2130969344,
      2130969828,
      2130970083,
      2130970085,
      2130970214,
      2130970396,
      2130970398,
      2130970399,
      2130970407,
      2130970411
   };
   public static final int[] attrIdsSmallW = new int[]{
      2130969638,
      2130969639
   };
   /**
    * Indexes 0 to 2 hold 8-digit IDs and indexes 3 and 4 hold 10-digit ones.
    */
   public static final int[] attrIdsSmallX = new int[]{
      16843173,
      16843551,
      16844359,
      2130968703,
      2130969619
   };
   public static final int[] attrIdsSmallY = new int[]{
      16843015,
      2130968836,
      2130968843,
      2130968844
   };
   public static final int[] attrIdsSmallZ = new int[]{
      2130969618,
      2130970212
   };
   public static final int[] attrIdsBigA = new int[]{
      16842931,
      2130969634,
      2130969635,
      2130969637,
      2130969689,
      2130969702,
      2130969703
   };
   public static final int[] attrIdsBigB = new int[]{
      16843250,
      16843251,
      16843252,
      16843253,
      16843254,
      16843255,
      2130969138,
      2130969139,
      2130969140,
      2130969144,
      2130969948,
      2130970015
   };
   /**
    * Holds eight IDs, all 10-digit, with no 8-digit entries.
    */
   public static final int[] attrIdsBigC = new int[]{
      2130968718,
      2130968719,
      2130968783,
      2130968978,
      2130969194,
      2130969348,
      2130970171,
      2130970377
   };
   /**
    * Holds 17 IDs. Indexes 1 and 2, 2130968768 and 2130968769, are adjacent here just as they are
    * in attrIdsIndexR0 and attrIdsIndexH0.
    */
   public static final int[] attrIdsBigD = new int[]{
      16842766,
      2130968768,
      2130968769,
      2130968807,
      2130969213,
      2130969242,
      2130969279,
      2130969280,
      2130969400,
      2130969448,
      2130969827,
      2130970030,
      2130970068,
      2130970119,
      2130970122,
      2130970133,
      2130970482
   };
   /**
    * Holds a single ID, 2130968790, at index 0.
    */
   public static final int[] attrIdsBigE = new int[]{
      2130968790
   };
   /**
    * Holds seven consecutive integers from 2130969327 to 2130969333, so index i holds 2130969327 +
    * i. For example, index 4 holds 2130969331.
    */
   public static final int[] attrIdsBigF = new int[]{
      2130969327,
      2130969328,
      2130969329,
      2130969330,
      2130969331,
      2130969332,
      2130969333
   };
   public static final int[] attrIdsBigG = new int[]{
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130969325,
      2130969334,
      2130969335,
      2130969336,
      2130970448
   };
   public static final int[] attrIdsBigH = new int[]{
      16843017,
      16843264,
      2130969345
   };
   public static final int[] attrIdsBigI = new int[]{
      2130968698,
      2130969027,
      2130969028,
      2130969964,
      2130970075,
      2130970077,
      2130970483
   };
   /**
    * Indexes 0 to 6 are the consecutive values 16842996 to 16843002, and indexes 7 to 13 are
    * 10-digit IDs.
    */
   public static final int[] attrIdsBigJ = new int[]{
      16842996,
      16842997,
      16842998,
      16842999,
      16843000,
      16843001,
      16843002,
      2130969640,
      2130969641,
      2130969642,
      2130969699,
      2130969714,
      2130969715,
      2130969716
   };
   public static final int[] attrIdsBigK = new int[]{
      16842927,
      16842948,
      16843046,
      16843047,
      16843048,
      2130969147,
      2130969153,
      2130969869,
      2130970131
   };
   public static final int[] attrIdsBigL = new int[]{
      16842931,
      16842996,
      16842997,
      16843137
   };
   /**
    * Holds two consecutive 8-digit IDs, 16843436 and 16843437.
    */
   public static final int[] attrIdsBigM = new int[]{
      16843436,
      16843437
   };
   /**
    * Its first four entries are exactly the whole of attrIdsBigR, so indexes 0 to 3 mean the same
    * ID in both arrays. Index 4, which holds 2130970486, exists only here.
    */
   public static final int[] attrIdsBigN = new int[]{
      16842930,
      16843256,
      2130969243,
      2130969244,
      2130970486
   };
   /**
    * Holds six IDs, all 8-digit.
    */
   public static final int[] attrIdsBigO = new int[]{
      16842766,
      16842960,
      16843156,
      16843230,
      16843231,
      16843232
   };
   /**
    * Holds 23 IDs: 13 from the 8-digit group at indexes 0 to 12, then ten 10-digit ones.
    */
   public static final int[] attrIdsBigP = new int[]{
      16842754,
      16842766,
      16842960,
      16843014,
      16843156,
      16843230,
      16843231,
      16843233,
      16843234,
      16843235,
      16843236,
      16843237,
      16843375,
      2130968620,
      2130968640,
      2130968642,
      2130968705,
      2130969038,
      2130969480,
      2130969481,
      2130969954,
      2130970129,
      2130970418
   };
   public static final int[] attrIdsBigQ = new int[]{
      16842926,
      16843052,
      16843053,
      16843054,
      16843055,
      16843056,
      16843057,
      2130970029,
      2130970227
   };
   public static final int[] attrIdsBigR = new int[]{
      16842930,
      16843256,
      2130969243,
      2130969244
   };
   /**
    * Holds 35 IDs: four 8-digit ones at indexes 0 to 3, then 31 10-digit ones.
    */
   public static final int[] attrIdsBigS = new int[]{
      16842931,
      16842964,
      16842973,
      16843039,
      2130968812,
      2130969151,
      2130969152,
      2130969200,
      2130969213,
      2130969393,
      2130969523,
      2130969525,
      2130969527,
      2130969528,
      2130969529,
      2130969530,
      2130969535,
      2130969536,
      2130969537,
      2130969538,
      2130969539,
      2130969540,
      2130969541,
      2130969542,
      2130969547,
      2130969550,
      2130969551,
      2130969870,
      2130970119,
      2130970122,
      2130970229,
      2130970230,
      2130970231,
      2130970232,
      2130970419
   };
   /**
    * Holds ten IDs, all 10-digit, with a run of seven consecutive values from 2130969705 to
    * 2130969711 at indexes 2 to 8.
    */
   public static final int[] attrIdsBigT = new int[]{
      2130969636,
      2130969700,
      2130969705,
      2130969706,
      2130969707,
      2130969708,
      2130969709,
      2130969710,
      2130969711,
      2130969720
   };
   public static final int[] attrIdsBigU = new int[]{
      16843126,
      16843465,
      2130969965
   };
   /**
    * Holds a single ID, 2130970203, at index 0.
    */
   public static final int[] attrIdsBigV = new int[]{
      2130970203
   };
   /**
    * Holds 36 IDs: 16 from the 8-digit group, then 20 10-digit ones starting at index 16.
    */
   public static final int[] attrIdsBigW = new int[]{
      16842754,
      16842765,
      16842766,
      16842994,
      16843233,
      16843238,
      16843240,
      16843241,
      16843242,
      16843243,
      16843244,
      16843245,
      16843246,
      16843491,
      16844124,
      16844129,
      2130968699,
      2130968701,
      2130969130,
      2130969135,
      2130969229,
      2130969232,
      2130969346,
      2130969449,
      2130969475,
      2130969521,
      2130969553,
      2130969629,
      2130969962,
      2130970000,
      2130970099,
      2130970127,
      2130970153,
      2130970258,
      2130970396,
      2130970520
   };
   /**
    * Indexes 0 to 2 hold 8-digit IDs and index 3 holds the only 10-digit one.
    */
   public static final int[] attrIdsBigX = new int[]{
      16842994,
      16843049,
      16843050,
      2130968700
   };
   public static final int[] attrIdsBigY = new int[]{
      16843239,
      2130969513,
      2130969963
   };
   public static final int[] attrIdsBigZ = new int[]{
      16843039,
      16843040,
      2130969826,
      2130969833
   };
   /**
    * Indexes 4 to 13 hold the ten consecutive values 2130970016 to 2130970025, so index 4 + k
    * holds 2130970016 + k for k from 0 to 9.
    */
   public static final int[] attrIdsIndexA0 = new int[]{
      2130968892,
      2130969141,
      2130969204,
      2130969209,
      2130970016,
      2130970017,
      2130970018,
      2130970019,
      2130970020,
      2130970021,
      2130970022,
      2130970023,
      2130970024,
      2130970025,
      2130970097,
      2130970266,
      2130970267
   };
   public static final int[] attrIdsIndexB0 = new int[]{
      2130969968,
      2130969974
   };
   /**
    * Holds 12 IDs: three 8-digit ones, then nine 10-digit ones, including the run 2130969284 to
    * 2130969288 at indexes 3 to 7.
    */
   public static final int[] attrIdsIndexC0 = new int[]{
      16842948,
      16842987,
      16842993,
      2130969284,
      2130969285,
      2130969286,
      2130969287,
      2130969288,
      2130969632,
      2130970065,
      2130970170,
      2130970195
   };
   public static final int[] attrIdsIndexD0 = new int[]{
      2130969515
   };
   public static final int[] attrIdsIndexE0 = new int[]{
      2130968797
   };
   /**
    * Holds 17 IDs: four 8-digit ones at indexes 0 to 3, then 13 10-digit ones.
    */
   public static final int[] attrIdsIndexF0 = new int[]{
      16842970,
      16843039,
      16843296,
      16843364,
      2130968958,
      2130969029,
      2130969128,
      2130969382,
      2130969485,
      2130969629,
      2130970040,
      2130970041,
      2130970091,
      2130970092,
      2130970233,
      2130970250,
      2130970506
   };
   public static final int[] attrIdsIndexG0 = new int[]{
      16842994,
      16843062,
      2130968654,
      2130969831,
      2130969873,
      2130969880,
      2130970096,
      2130970135,
      2130970221,
      2130970473
   };
   /**
    * Index 0 holds the only 8-digit ID; 2130969213 at index 6 is shared with attrIdsSmallH and
    * other arrays.
    */
   public static final int[] attrIdsIndexH0 = new int[]{
      16843039,
      2130968641,
      2130968713,
      2130968765,
      2130968768,
      2130968769,
      2130969213,
      2130969822
   };
   public static final int[] attrIdsIndexI0 = new int[]{
      16842930,
      16843126,
      16843131,
      16843362,
      2130970013
   };
   /**
    * Holds 14 IDs: three 8-digit ones, then eleven 10-digit ones ending with 2130970438 at index
    * 13.
    */
   public static final int[] attrIdsIndexJ0 = new int[]{
      16843044,
      16843045,
      16843074,
      2130970136,
      2130970179,
      2130970264,
      2130970265,
      2130970269,
      2130970383,
      2130970384,
      2130970385,
      2130970430,
      2130970437,
      2130970438
   };
   /**
    * Holds ten IDs and is a superset of attrIdsSmallU, with the extra 16843627 and 16843628
    * inserted at indexes 3 and 4, which shifts every later shared ID by two positions.
    */
   public static final int[] attrIdsIndexK0 = new int[]{
      16843247,
      16843248,
      16843249,
      16843627,
      16843628,
      2130969145,
      2130970259,
      2130970260,
      2130970270,
      2130970271
   };
   public static final int[] attrIdsIndexL0 = new int[]{
      16842754,
      16842994,
      16843087
   };
   /**
    * Indexes 0 to 21 are the consecutive values 2130970272 to 2130970293, so index i holds
    * 2130970272 + i there. The run then breaks: index 22 holds 2130970295 rather than 2130970294,
    * and index 23 holds 2130970297.
    */
   public static final int[] attrIdsIndexM0 = new int[]{
      2130970272,
      2130970273,
      2130970274,
      2130970275,
      2130970276,
      2130970277,
      2130970278,
      2130970279,
      2130970280,
      2130970281,
      2130970282,
      2130970283,
      2130970284,
      2130970285,
      2130970286,
      2130970287,
      2130970288,
      2130970289,
      2130970290,
      2130970291,
      2130970292,
      2130970293,
      2130970295,
      2130970297,
      2130970298,
      2130970299
   };
   /**
    * Holds 16 IDs, twelve of them from the 8-digit group. The four 10-digit IDs at indexes 12 to
    * 15 also occur in attrIdsSmallN.
    */
   public static final int[] attrIdsIndexN0 = new int[]{
      16842901,
      16842902,
      16842903,
      16842904,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843692,
      16844165,
      2130969326,
      2130969335,
      2130970306,
      2130970362
   };
   /**
    * Holds 67 IDs: seven 8-digit ones at indexes 0 to 6, then 60 10-digit ones, which fall in
    * several short consecutive runs such as 2130968818 to 2130968828 at indexes 7 to 17.
    */
   public static final int[] attrIdsIndexO0 = new int[]{
      16842766,
      16842906,
      16843039,
      16843071,
      16843088,
      16843095,
      16843098,
      2130968818,
      2130968819,
      2130968820,
      2130968821,
      2130968822,
      2130968823,
      2130968824,
      2130968825,
      2130968826,
      2130968827,
      2130968828,
      2130969071,
      2130969072,
      2130969073,
      2130969074,
      2130969075,
      2130969076,
      2130969234,
      2130969235,
      2130969236,
      2130969237,
      2130969238,
      2130969239,
      2130969245,
      2130969246,
      2130969247,
      2130969248,
      2130969249,
      2130969250,
      2130969251,
      2130969258,
      2130969395,
      2130969396,
      2130969397,
      2130969398,
      2130969405,
      2130969406,
      2130969407,
      2130969408,
      2130969988,
      2130969989,
      2130969990,
      2130969991,
      2130969992,
      2130970003,
      2130970004,
      2130970005,
      2130970026,
      2130970027,
      2130970028,
      2130970119,
      2130970122,
      2130970198,
      2130970199,
      2130970200,
      2130970201,
      2130970202,
      2130970239,
      2130970240,
      2130970241
   };
   /**
    * Holds 30 IDs. Indexes 5 to 10 hold 2130969039 to 2130969044, the same six IDs found at
    * indexes 3 to 8 of attrIdsSmallA.
    */
   public static final int[] attrIdsIndexP0 = new int[]{
      16842927,
      16843072,
      2130968837,
      2130968967,
      2130968968,
      2130969039,
      2130969040,
      2130969041,
      2130969042,
      2130969043,
      2130969044,
      2130969749,
      2130969751,
      2130969824,
      2130969870,
      2130969940,
      2130969941,
      2130970013,
      2130970234,
      2130970236,
      2130970237,
      2130970396,
      2130970400,
      2130970401,
      2130970402,
      2130970403,
      2130970404,
      2130970405,
      2130970408,
      2130970409
   };
   /**
    * Starts with 16842752, the smallest ID in any array here.
    */
   public static final int[] attrIdsIndexQ0 = new int[]{
      16842752,
      16842970,
      2130969970,
      2130969973,
      2130970373
   };
   /**
    * Holds one 8-digit ID followed by the adjacent pair 2130968768 and 2130968769 at indexes 1 and
    * 2.
    */
   public static final int[] attrIdsIndexR0 = new int[]{
      16842964,
      2130968768,
      2130968769
   };
   /**
    * Holds three 8-digit IDs, the last two of which, 16842994 and 16842995, are consecutive.
    */
   public static final int[] attrIdsIndexS0 = new int[]{
      16842960,
      16842994,
      16842995
   };
}
