// 替身: 游戏服务器框架的游戏控制器基类
package com.game;

public class GameController {
}
