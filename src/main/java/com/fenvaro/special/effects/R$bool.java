/*
 * Holds identifiers for boolean resources, each beginning with 0x7f04. Reading a field gives a
 * nonzero int key, not true or false, so the key must be resolved through the platform resources
 * to get the flag.
 */
package com.fenvaro.special.effects;

public final class R$bool {
  public static int abc_action_bar_embed_tabs = 0x7f040000;
  
  public static int abc_config_actionMenuItemAllCaps = 0x7f040001;
  
  public static int enable_system_alarm_service_default = 0x7f040004;
  
  public static int enable_system_foreground_service_default = 0x7f040005;
  
  public static int enable_system_job_service_default = 0x7f040006;
  
  public static int kuxun_iab_vip_light_nav_landscape = 0x7f04000a;
  
  public static int kuxun_iab_vip_light_nav_portrait = 0x7f04000b;
  
  public static int mtrl_btn_textappearance_all_caps = 0x7f04000c;
  
  public static int workmanager_test_configuration = 0x7f040010;
  
  private R$bool() {}
}
