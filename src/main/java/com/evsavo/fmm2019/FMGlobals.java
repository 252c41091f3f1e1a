package com.evsavo.fmm2019;

import android.content.Context;

public class FMGlobals
{

  // do we check the purchases at startup?
  public static boolean check_license = true;
  // set when the build targets the Amazon store
  public static boolean is_amazon_device = false;

  public static String game_version_string = "1022";

  public static final boolean do_presigned_urls = true;

  public static void initialise(Context context)
  {
     // Amazon store build: its purchases are handled separately, so no licence check
    if(context.getString(R.string.inapp_store_frontend).equals("amazon"))
    {
      is_amazon_device = true;
      check_license = false;
    }
    else
    {
      check_license = true;
    }

    // Tencent store builds skip the licence check as well
    if (context.getString(R.string.inapp_store_frontend).equals("tencent"))
    {
      check_license = false;
    }
  }

}
