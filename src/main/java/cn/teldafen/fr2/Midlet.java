/*
 * Android-hosted MIDlet that creates one CGame on first start, runs it on its own thread and
 * forwards pause and resume to it as hideNotify and showNotify. It ends the process on an
 * unconditional destroy or when the player confirms the exit dialog.
 */
package cn.teldafen.fr2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.tencent.webnet.WebNetInterface;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Midlet extends MIDlet
{

	static public Display display;
	static public Midlet s_midlet;

	public static CGame s_game;


	public Midlet()
	{
		s_midlet = this;
		display = Display.getDisplay(this);
	}

	@Override
	public void startApp()
	{
		// Runs on every start; the game, its WebNetInterface registration and its thread are
		// created only the first time.
		RecordStore.init(s_midlet);
		if (s_game == null)
		{
			s_game = new CGame();
			WebNetInterface.Init(s_midlet, s_game);
			display.setCurrent(s_game);
			new Thread(s_game).start();
		}
	}

	@Override
	public void pauseApp()
	{
		notifyPaused();
		s_game.hideNotify();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		s_game.showNotify();
	}

	@Override
	public void destroyApp(boolean unconditional)
	{
		// A conditional destroy does nothing.
		if(unconditional)
		{
			WebNetInterface.Destroy();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public void exitDialog()
	{
		// The game is paused while the dialog is up, and choosing no resumes it.
		s_game.hideNotify();
		Dialog dialog = new AlertDialog.Builder(this)
			.setTitle("警告")
			.setMessage("是否退出游戏")
			.setPositiveButton("是", new DialogInterface.OnClickListener()
			{
				@Override  
				public void onClick(DialogInterface dialog, int whichButton)
				{
					finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			})
			.setNegativeButton("否", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int whichButton)
				{
					s_game.showNotify();
				}
			}).create();
		dialog.show();
	}

}
