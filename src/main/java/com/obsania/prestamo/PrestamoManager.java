/*
 * Simulates a loan. simularPrestamo builds a Prestamo from the request values, picks the
 * amortization scheme by the exact value of sistemaAmortizacion, builds the rows in a
 * PrestamoCuotas, and has it fill the response. Rates arrive as percentages and are divided by
 * 100. tpc then divides by the rate type's valor(), and PrestamoTipoTasa.MENSUAL is passed in both
 * cases. Each scheme writes periodoInicial-1 zero-payment rows, then plazos payment rows that
 * charge insurance on the opening balance and IVA on interest plus insurance.
 */
package com.obsania.prestamo;

public class PrestamoManager
{
	
	private PrestamoManager()
	{}
	
	public static Prestamo simularPrestamo( 
			  double montoAFinanciar
			, double tasa
			, double porcentajeTasaIva
			, double porcentajeSeguro
			, String tipoDeTasa
			, String motor
			, String sistemaAmortizacion
			, int plazoMeses
			, String periodicidad
			, int periodoDeGraciaMeses
			, double porcentajeCostoOtorgamiento
			, String moneda
			, String producto
			, String destinoDeFondos
			, String disclamer
			, String sistemaAmortizacionDesc
			, String periodicidadDesc
			, String email
			
	) throws PrestamoException
	{
		Prestamo prestamo = null;
		
		try 
		{
			
			// Crea el Prestamo con el Request
			prestamo = new Prestamo( 	  montoAFinanciar
										, tasa
										, porcentajeTasaIva
										, porcentajeSeguro
										, tipoDeTasa
										, motor
										, sistemaAmortizacion
										, plazoMeses
										, periodicidad
										, periodoDeGraciaMeses
										, porcentajeCostoOtorgamiento
										, moneda
										, producto
										, destinoDeFondos
										, disclamer
										, sistemaAmortizacionDesc
										, periodicidadDesc
										, email
									 );
			
			
			
			PrestamoCuotas prestamoCuotas = null;
			
			
			// The match is case-sensitive. Any other value leaves prestamoCuotas null, so the
			// generateResponse call throws and the catch turns it into a PrestamoException.
			if ( prestamo.getPrestamoRequest().getSistemaAmortizacion().equals( "ALEMAN" ) )
				 prestamoCuotas = calcularSaldoInsolutoAleman( prestamo.getPrestamoRequest().getMontoAFinanciar()
				                                                  , prestamo.getPrestamoRequest().getTasa() / 100
				                                                  , prestamo.getPrestamoRequest().getPlazoMeses()
				                                                  , PrestamoTipoTasa.MENSUAL
				                                                  , prestamo.getPrestamoRequest().getPeriodoDeGraciaMeses()
				                                                  , prestamo.getPrestamoRequest().getPorcentajeTasaIva() / 100
				                                                  , prestamo.getPrestamoRequest().getPorcentajeSeguro()  / 100
																 );
				
			 // This is not an else-if, but both strings cannot match at once, so at most one
			 // scheme runs.
			 if ( prestamo.getPrestamoRequest().getSistemaAmortizacion().equals( "FRANCES" ) )
			     prestamoCuotas = calcularCuotaNiveladaFrances( prestamo.getPrestamoRequest().getMontoAFinanciar()
	                                                              , prestamo.getPrestamoRequest().getTasa() / 100
	                                                              , prestamo.getPrestamoRequest().getPlazoMeses()
	                                                              , PrestamoTipoTasa.MENSUAL
	                                                              , prestamo.getPrestamoRequest().getPeriodoDeGraciaMeses()
	                                                              , prestamo.getPrestamoRequest().getPorcentajeTasaIva()  / 100
                                                                  , prestamo.getPrestamoRequest().getPorcentajeSeguro()  / 100
															     );
			
			
			prestamoCuotas.generateResponse( prestamo );
				
			return prestamo;
			
			
		}
		
		catch(Exception ex) 
        {
			// Every exception, checked or not, is reduced to its message here.
			throw new PrestamoException( "Error Calculando Prestamo: " + ex.getMessage());
        }
		
		
	}	
	
	
	/**
	 * German scheme: each payment row repays a fixed pagoCapital = monto/plazos plus interest on
	 * the opening balance, so payments fall over time. Example: monto 1200, plazos 12, per-period
	 * rate 0.01 gives pagoCapital 100; the first interest is 12 and the balance drops to 1100,
	 * then the second interest is 11.
	 */
	private static PrestamoCuotas calcularSaldoInsolutoAleman( double monto, double tasa, int plazos, PrestamoTipoTasa tipo, int periodoInicial, double tasaIVA, double tasaSeguro )
	{
		
		PrestamoCuotas retVal = new PrestamoCuotas();
		
		double saldo = monto;

		double pagoCapital = monto / plazos;
		
		double ivaCuota =  0;
		
		double seguroCuota = 0;
	
		
		// Periodo de gracia: cuotas sin pagos
		for ( int i = 1; i <= periodoInicial-1; i++ )
		{
			// Grace rows keep the balance unchanged and record zero payment, interest, IVA and
			// insurance. With periodoInicial 0 or 1, no grace rows are added.
			double capital = saldo;
			
			retVal.addCuotaInfo( 0, 0, 0, saldo,ivaCuota, seguroCuota, capital,  0,0 );
			
		}
		
		
		for ( int i = 1; i <= plazos; i++ )
		{
			double capital = saldo;
			
			// Interest is charged on the balance before this period's repayment.
			double pagoInteres = saldo * tpc(tasa, tipo);
			
			saldo -= pagoCapital;
			
			// Insurance is a share of the opening balance, so it shrinks as the loan is repaid.
			seguroCuota = capital * tasaSeguro ; //porcentaje 
			
			
			ivaCuota = (pagoInteres + seguroCuota) * tasaIVA;
			
			      
			double cuotaTotal = ivaCuota + seguroCuota + (pagoCapital + pagoInteres);
			
			
			double cuotaSinIVA = seguroCuota + pagoCapital + pagoInteres;
			
			// The first stored value is principal plus interest, without insurance or IVA;
			// cuotaTotal includes both.
			retVal.addCuotaInfo( pagoCapital + pagoInteres, pagoCapital, pagoInteres, saldo, ivaCuota, seguroCuota, capital, cuotaTotal, cuotaSinIVA );
		}
		
		return retVal;
	}
	
	/**
	 * Runs the German scheme with periodoInicial 1, which means no grace rows.
	 */
	private static PrestamoCuotas calcularSaldoInsoluto( double monto, double tasa, int plazos, PrestamoTipoTasa tipo, double iva, double tasaSeguro )
	{
		return calcularSaldoInsolutoAleman( monto, tasa, plazos, tipo, 1, iva, tasaSeguro );
	}
	
	
	/**
	 * French scheme: valorCuota is the same in every payment row. Interest on the opening balance
	 * comes out of it first and the rest repays principal, so the principal share grows each
	 * period.
	 */
	private static PrestamoCuotas calcularCuotaNivelada( double monto, double tasa, int plazos, PrestamoTipoTasa tipo, int periodoInicial, double tasaIVA, double tasaSeguro )
	{
		
		PrestamoCuotas retVal = new PrestamoCuotas();
		
		double valorCuota = getCuotaNivelada( monto, tasa, plazos, tipo );
		
		double saldo = monto;
		double ivaCuota = 0 ;
		double seguroCuota = 0;
		
		// Periodo de gracia: cuotas sin pagos
		for ( int i = 1; i <= periodoInicial-1; i++ )
		{
			double capital = saldo;
			retVal.addCuotaInfo( 0, 0, 0, saldo, 0, 0, capital, 0, 0 );
		}
		
		
		for ( int i = 1; i <= plazos; i++ )
		{

			double capital = saldo;
			double pagoInteres = saldo * tpc(tasa, tipo);
					
			double pagoCapitalTot = valorCuota - pagoInteres;

			// This subtracts the same amount as pagoCapitalTot. After plazos rows the balance
			// returns to about zero, up to floating-point error.
			saldo -= valorCuota - pagoInteres;
			
			seguroCuota =  capital * tasaSeguro;
			
			ivaCuota =  (pagoInteres + seguroCuota) * tasaIVA;  
			
			
			// valorCuota already holds principal plus interest, so only IVA and insurance are
			// added.
			double cuotaTotal = ivaCuota + seguroCuota + valorCuota;
			
			double cuotaSinIVA = pagoInteres + pagoCapitalTot + seguroCuota;
			
			retVal.addCuotaInfo( valorCuota, pagoCapitalTot, pagoInteres, saldo, ivaCuota, seguroCuota, capital, cuotaTotal, cuotaSinIVA  );
		}
		
		
		
		return retVal;
	}

	private static PrestamoCuotas calcularCuotaNiveladaFrances( double monto, double tasa, int plazos, PrestamoTipoTasa tipo, int periodoInicial, double tasaIVA, double tasaSeguro )
	{
		return calcularCuotaNivelada( monto, tasa, plazos, tipo, periodoInicial, tasaIVA, tasaSeguro );
	}
	
	/**
	 * Level payment = monto·r / (1 − (1+r)^−plazos). Example: monto 1000, r 0.01, plazos 12 gives
	 * 10 / (1 − 1.01^−12) = 10 / 0.11255 ≈ 88.85.
	 */
	private static double getCuotaNivelada(double monto, double tasa, int plazos, PrestamoTipoTasa tipo)
	{
		return monto * tpc(tasa, tipo) / (1 - Math.pow(1+tpc(tasa, tipo), (-plazos)));
	}
	
	/**
	 * The per-period rate is the fractional rate divided by the rate type's valor(); the caller
	 * has already divided the percentage by 100.
	 */
	private static double tpc(double tasa, PrestamoTipoTasa tipo)
	{
		return tasa/tipo.valor();
	}


}
